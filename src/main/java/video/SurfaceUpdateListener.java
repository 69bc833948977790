package video;

import android.view.Surface;

// Told when a ready encoder session gets a new surface.
public interface SurfaceUpdateListener {
    void onSurfaceUpdate(Surface surface);
}
