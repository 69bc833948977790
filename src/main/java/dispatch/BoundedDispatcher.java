/*
 * Queues tasks and keeps at most parallelism workers dispatched at once, each starting with a task
 * taken from the queue. dispatch queues a task and claims a worker slot if one is free. obtainTask
 * hands out queued tasks and gives up a slot once the queue is empty. Every change to
 * runningWorkers happens under workerLock, so a slot check and its claim cannot interleave.
 */
package dispatch;

import app.tasks.TaskRunnable;
import coroutines.Dispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Runs tasks on dispatcher through at most parallelism kind-10 workers.
public class BoundedDispatcher {
    /**
     * The updater looks up a volatile int field named runningWorkers, so renaming or retyping that
     * field makes class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> RUNNING_WORKERS =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "runningWorkers");
    public final Dispatcher dispatcher;
    public final Object workerLock = new Object();
    final int parallelism;
    final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    volatile int runningWorkers;

    public BoundedDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    public void dispatch(Runnable task) {
        queue.add(task);
        synchronized (workerLock) {
            // All slots are taken, so the task stays queued until a running worker picks it up
            // through obtainTask.
            if (runningWorkers >= parallelism) return;
            RUNNING_WORKERS.incrementAndGet(this);
        }
        Runnable first = obtainTask();
        if (first == null) return;
        try {
            DispatchSupport.safeDispatch(dispatcher, this, new TaskRunnable(10, first, this));
        } catch (RuntimeException e) {
            // A failed dispatch gives back the slot claimed above, so the count does not stay too
            // high.
            synchronized (workerLock) {
                RUNNING_WORKERS.decrementAndGet(this);
            }
            throw e;
        }
    }

    // The next task, or null after giving up the caller's worker slot when none is left.
    public Runnable obtainTask() {
        while (true) {
            Runnable next = queue.poll();
            if (next != null) return next;
            synchronized (workerLock) {
                RUNNING_WORKERS.decrementAndGet(this);
                // Rechecked under the lock. With parallelism 2 and both slots taken, a worker may
                // poll null just before dispatch queues a task and returns because it sees 2. Here
                // the count drops to 1 and the queue is not empty, so the slot is taken back and
                // the task is polled.
                if (queue.isEmpty()) return null;
                RUNNING_WORKERS.incrementAndGet(this);
            }
        }
    }
}
