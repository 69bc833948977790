package playlist;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// One media playlist of a stream: its Uri and the segment URIs it read last.
public final class PlaylistBundle {
    public final Context context;
    public final Uri uri;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile List<Uri> segments = Collections.emptyList();
    public volatile boolean loadPending;

    public PlaylistBundle(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    // Reloads the playlist now, or queues one reload on the main thread (kind 11).
    public void refresh(boolean now) {
        if (now) {
            loadPlaylist(uri);
        } else if (!loadPending) {
            loadPending = true;
            handler.post(new DispatchRunnable(11, this, uri));
        }
    }

    // Reads the playlist at a file or content Uri; each line that is not blank or a tag is a
    // segment URI.
    public void loadPlaylist(Uri playlistUri) {
        List<Uri> found = new ArrayList<>();
        try (InputStream in = "file".equals(playlistUri.getScheme())
                ? new FileInputStream(playlistUri.getPath())
                : context.getContentResolver().openInputStream(playlistUri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                throw new IOException("Not a playlist: " + playlistUri);
            }
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    found.add(resolve(playlistUri, line));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        segments = Collections.unmodifiableList(found);
    }

    // RFC 3986 resolution on the path, keeping the base's scheme and authority (java.net.URI
    // alone would turn "file:///a" into "file:/a").
    private static Uri resolve(Uri base, String ref) {
        Uri parsed = Uri.parse(ref);
        if (parsed.isAbsolute()) {
            return parsed;
        }
        URI r = URI.create(base.getEncodedPath()).resolve(ref);
        Uri.Builder b = base.buildUpon().encodedPath(r.getRawPath())
                .encodedQuery(r.getRawQuery()).encodedFragment(r.getRawFragment());
        return (r.getRawAuthority() == null ? b : b.encodedAuthority(r.getRawAuthority())).build();
    }
}
