package surface;

import android.view.Surface;

import callbacks.CallbackAction;

import java.util.concurrent.Executor;

// A request for a surface; it is serviced by the first surface provided.
public final class PendingSurface {
    public Surface surface;

    public synchronized boolean isServiced() {
        return surface != null;
    }

    // The callback learns on the executor whether this surface was taken (TRUE) or refused (FALSE).
    public void provide(Surface provided, Executor executor, CallbackAction callback) {
        boolean taken;
        synchronized (this) {
            taken = surface == null;
            if (taken) {
                surface = provided;
            }
        }
        executor.execute(() -> callback.accept(taken));
    }

    @Override
    public String toString() {
        return "PendingSurface[" + surface + "]";
    }
}
