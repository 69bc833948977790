package concurrent;

import futures.ObservableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

// The completing side of a future: it is set or failed once, and can observe its cancellation.
public class FutureCompleter extends CompletableFuture<Object> implements ObservableFuture {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }

    public void addCancellationListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> {
            if (isCancelled()) {
                executor.execute(listener);
            }
        });
    }
}
