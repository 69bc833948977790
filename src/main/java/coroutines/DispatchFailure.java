/*
 * Wraps a failure thrown while dispatching, with a message naming the dispatcher and the context.
 */
package coroutines;

public class DispatchFailure extends RuntimeException {
    public DispatchFailure(Throwable cause, Dispatcher dispatcher, Object context) {
        super("Dispatcher " + dispatcher + " failed to execute the task in context " + context, cause);
    }
}
