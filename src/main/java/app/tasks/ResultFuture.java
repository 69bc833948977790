package app.tasks;

import java.util.concurrent.ExecutionException;

// Read side of a future.
public interface ResultFuture {
    boolean isDone();

    Object get() throws InterruptedException, ExecutionException;
}
