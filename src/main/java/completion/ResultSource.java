package completion;

import java.util.concurrent.CompletableFuture;

// The completing side of a task: its result or its error is set once.
public class ResultSource {
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public void setResult(Object result) {
        if (!task.complete(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setError(Exception error) {
        if (!task.completeExceptionally(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
