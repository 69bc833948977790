/*
 * Carries what one progress poll needs in order to report back. onFailure records the error and
 * clears the tracker's busy flag.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

// Completion callback of one progress poll: the listener gets (request, progress) on source.
public class ProgressCallback {
    public final ProgressTracker tracker;
    public final Executor source;
    public final Object request;
    public final BiConsumer<Object, Float> listener;
    public Throwable failure;

    public ProgressCallback(ProgressTracker tracker, Executor source, Object request, BiConsumer<Object, Float> listener) {
        this.tracker = tracker;
        this.source = source;
        this.request = request;
        this.listener = listener;
    }

    public void onFailure(Throwable t) {
        failure = t;
        // The flag is cleared on failure as well, so the tracker is not left marked busy.
        tracker.busy.set(false);
    }
}
