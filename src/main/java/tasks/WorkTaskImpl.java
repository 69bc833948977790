/*
 * A task that finishes once, by a result, an exception or cancellation, after which every queued
 * ContinuationListener is polled and handed the task. The outcome fields are written under the
 * task's lock, but listeners are drained outside it from a concurrent queue, so a listener added
 * after completion is run by add itself. getResult is only valid once the task is complete.
 */
package tasks;

import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class WorkTaskImpl implements WorkTask {
    public final Queue<ContinuationListener> listenerQueue = new ConcurrentLinkedQueue<>();
    boolean complete, canceled;
    Object result;
    Exception exception;

    @Override
    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (canceled) throw new CancellationException("Task is already canceled.");
        if (exception != null) throw new TaskExecutionException(exception);
        return result;
    }

    public boolean setResult(Object value) {
        return finish(value, null, false);
    }

    public boolean setException(Exception e) {
        return finish(null, e, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    /**
     * Only the first of setResult, setException and cancel takes effect; later calls return false
     * and change nothing.
     */
    private boolean finish(Object value, Exception e, boolean cancel) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
        }
        // Flushing after the lock is released keeps listener code from running while the task is
        // locked.
        flushIfComplete();
        return true;
    }

    public WorkTaskImpl addOnCompleteListener(Executor executor, CompleteListener listener) {
        return add(executor, null, listener, 0);
    }

    public WorkTaskImpl addOnSuccessListener(Executor executor, TaskCallback callback) {
        return add(executor, null, callback, 2);
    }

    public WorkTaskImpl addOnFailureListener(Executor executor, TaskCallback callback) {
        return add(executor, null, callback, 3);
    }

    public WorkTaskImpl continueWithTask(Executor executor, ResultContinuation continuation) {
        WorkTaskImpl next = new WorkTaskImpl();
        // The role 1 listener waits on this task; next then takes the outcome of the task that the
        // continuation returns.
        add(executor, continuation, next, 1);
        return next;
    }

    private WorkTaskImpl add(Executor executor, Object delegate, Object listener, int role) {
        listenerQueue.add(new ContinuationListener(executor, delegate, listener, role));
        flushIfComplete();
        return this;
    }

    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) return;
        }
        // poll removes each listener as it is taken, so concurrent flushes from finish and add
        // never deliver one listener twice.
        for (ContinuationListener l; (l = listenerQueue.poll()) != null; ) l.onComplete(this);
    }
}
