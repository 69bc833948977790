/*
 * Holds the download progress and a flag for whether polling goes on. dispatchProgress hands the
 * listener its (request, progress) pair on the given executor, not on the calling thread.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

public class ProgressTracker {
    public final Object lock = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public float progress;
    public boolean polling = true;

    // Polling goes on only while the download is unfinished.
    public void refresh(boolean poll) {
        polling = poll;
    }

    public void dispatchProgress(Executor source, Object request, Float progress, BiConsumer<Object, Float> listener) {
        // The lambda uses the progress argument, not the progress field, so later writes to the
        // field don't change what is delivered.
        source.execute(() -> listener.accept(request, progress));
    }
}
