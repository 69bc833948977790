/*
 * Turns a finished task's result into the task whose outcome comes next.
 */
package tasks;

public interface ResultContinuation {
    WorkTaskImpl then(Object result) throws Exception;
}
