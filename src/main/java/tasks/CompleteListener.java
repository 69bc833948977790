/*
 * Called with the task itself once a WorkTaskImpl finishes, whatever the outcome.
 */
package tasks;

public interface CompleteListener {
    void onComplete(WorkTask task);
}
