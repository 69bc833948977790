/*
 * A one-shot future guarded by its own monitor: set stores the first result and wakes any waiters,
 * and get blocks until a value arrives.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

// A future set once; value is null while pending and a FailureHolder when it failed.
public class TrustedFuture implements ResultFuture {
    /**
     * Stands in for a null result, so that a null value can keep meaning pending.
     */
    static final Object NULL = new Object();
    public volatile Object value;

    public synchronized boolean set(Object result) {
        // Only the first set or setException takes effect; later calls return false.
        if (value != null) return false;
        value = result == null ? NULL : result;
        notifyAll();
        return true;
    }

    public boolean setException(Throwable failure) {
        return set(new FailureHolder(failure));
    }

    public boolean isDone() {
        return value != null;
    }

    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) wait();
        if (value instanceof FailureHolder) throw new ExecutionException(((FailureHolder) value).exception);
        return value == NULL ? null : value;
    }
}
