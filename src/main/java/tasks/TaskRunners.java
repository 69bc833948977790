/*
 * One shared DirectExecutor; the tests rely on it running work before returning.
 */
package tasks;

import direct.DirectExecutor;

public final class TaskRunners {
    public static final DirectExecutor IMMEDIATE = new DirectExecutor();
}
