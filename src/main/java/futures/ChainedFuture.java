/*
 * Links a source future to a completer: the constructor registers a kind-7 listener on the source
 * through the immediate executor, and cancel reaches both.
 */
package futures;

import app.tasks.TaskRunnable;
import concurrent.FutureCompleter;
import concurrent.Future;
import tasks.TaskRunners;

public class ChainedFuture extends FutureChain {
    public ChainedFuture(Future source, FutureCompleter completer) {
        this.outputFuture = source;
        this.completer = completer;
        source.addListener(new TaskRunnable(7, source, this), TaskRunners.IMMEDIATE);
    }

    /**
     * Cancels the source first, then the completer; the result is the completer's own, or false
     * when there is no completer.
     */
    public boolean cancel(boolean mayInterrupt) {
        Future source = outputFuture;
        if (source != null) source.cancel(mayInterrupt);
        return completer != null && completer.cancel(mayInterrupt);
    }
}
