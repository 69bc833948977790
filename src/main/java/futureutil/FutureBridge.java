/*
 * Copies a future's outcome into a completer once the future is done.
 */
package futureutil;

import concurrent.FutureCompleter;

import exec.ImmediateExecutors;

import futures.ObservableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class FutureBridge {
    // Once the future is done, the completer gets its value, its failure or its cancellation.
    public static void propagate(ObservableFuture future, FutureCompleter completer) {
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (ExecutionException e) {
                // The completer gets the underlying cause, not the ExecutionException that wraps
                // it.
                completer.setException(e.getCause());
            } catch (CancellationException e) {
                // Cancellation is passed on without interrupting.
                completer.cancel(false);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the completer fails with the interruption.
                Thread.currentThread().interrupt();
                completer.setException(e);
            }
        }, ImmediateExecutors.direct());
    }
}
