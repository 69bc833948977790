package tasks;

import java.util.concurrent.CompletableFuture;

// A task finished from outside: complete(value) or fail(exception).
public final class SettableTask extends CompletableFuture<Object> {
    public void fail(Exception e) {
        completeExceptionally(e);
    }
}
