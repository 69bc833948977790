package sequential;

import app.tasks.TaskRunnable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

// Runs its tasks one at a time, in order, on kind-12 workers started on the underlying executor.
public class SerialExecutor implements Executor {
    public static final Logger log = Logger.getLogger(SerialExecutor.class.getName());
    public final Deque<Runnable> queue = new ArrayDeque<>();
    public final Executor executor;
    public WorkerState state = WorkerState.IDLE;
    public long workerRunCount;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A running worker polls the queue under this lock, so it takes the task.
            if (state == WorkerState.RUNNING) return;
        }
        executor.execute(new TaskRunnable(this));
    }
}
