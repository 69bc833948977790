package tasks;

import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

// Queued on a WorkTaskImpl; once the task is finished its role acts: 0 runs a CompleteListener
// (kind 8), 1 a continuation (kind 9); 2, 3 and 4 pass a success, failure or cancellation to a
// TaskCallback. A continuation is the callback of the task it returned and passes that task's
// outcome on to its result task.
public class ContinuationListener implements TaskCallback {
    final Executor executor;
    final int role;
    public final Object delegate; // a lock, or the ResultContinuation
    public final Object listener; // the CompleteListener, the result task or the TaskCallback

    public ContinuationListener(Executor executor, TaskCallback callback) {
        this(executor, null, callback, 4);
    }

    ContinuationListener(Executor executor, Object delegate, Object listener, int role) {
        this.executor = executor;
        this.delegate = delegate != null ? delegate : new Object();
        this.listener = listener;
        this.role = role;
    }

    void onComplete(WorkTaskImpl task) {
        if (role == 0) {
            executor.execute(new TaskRunnable(this, task));
        } else if (role == 1) {
            executor.execute(new TaskRunnable(this, task, (byte) 0));
        } else if (role == (task.canceled ? 4 : task.exception != null ? 3 : 2)) {
            TaskCallback callback = (TaskCallback) listener;
            executor.execute(role == 2 ? () -> callback.onSuccess(task.result)
                    : role == 3 ? () -> callback.onFailure(task.exception) : callback::onCanceled);
        }
    }

    public void onSuccess(Object result) {
        ((WorkTaskImpl) listener).setResult(result);
    }

    public void onFailure(Exception e) {
        ((WorkTaskImpl) listener).setException(e);
    }

    public void onCanceled() {
        ((WorkTaskImpl) listener).cancel();
    }
}
