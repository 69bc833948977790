package playback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import playlist.PlaylistBundle;

// Listens for the loads of a stream's playlists; owner keeps one bundle per playlist key.
public final class PlaylistTracker {
    public final Owner owner;

    public PlaylistTracker(Owner owner) {
        this.owner = owner;
    }

    public static final class Owner {
        public final Map<Object, PlaylistBundle> bundles = new ConcurrentHashMap<>();
    }
}
