/*
 * Receives a task's outcome: its result, its exception, or its cancellation.
 */
package tasks;

public interface TaskCallback {
    void onSuccess(Object result);

    void onFailure(Exception e);

    void onCanceled();
}
