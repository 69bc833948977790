package playback;

// Names the playlist (by its key in the tracker) that a load was for.
public final class LoadRequest {
    public final Object key;

    public LoadRequest(Object key) {
        this.key = key;
    }
}
