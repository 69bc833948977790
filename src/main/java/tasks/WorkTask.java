package tasks;

public interface WorkTask {
    // The result; TaskExecutionException if the task failed, CancellationException if it was canceled.
    Object getResult();
}
