/*
 * Delivers a surface to an EncoderSession's surface listener when run. The listener is read at run
 * time, not when the task is built, so a listener cleared in between receives nothing.
 */
package runnables;

import android.view.Surface;

import recording.EncoderSession;

import video.SurfaceUpdateListener;

// Kind 16: hands the new surface to the session's surface listener, if it still has one.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final EncoderSession session;
    public final Surface surface;

    public TaskRunnable(int kind, EncoderSession session, Surface surface) {
        this.kind = kind;
        this.session = session;
        this.surface = surface;
    }

    @Override
    public void run() {
        // Any kind other than 16 fails when run, not when the task is built.
        if (kind != 16) {
            throw new IllegalStateException("Unknown kind: " + kind);
        }
        SurfaceUpdateListener listener = session.surfaceListener;
        if (listener != null) {
            listener.onSurfaceUpdate(surface);
        }
    }
}
