/*
 * Dispatches a block and turns any throwable, errors included, into a DispatchFailure that names
 * the dispatcher and the context.
 */
package dispatch;

import coroutines.DispatchFailure;
import coroutines.Dispatcher;

public final class DispatchSupport {
    public static void safeDispatch(Dispatcher dispatcher, Object context, Runnable block) {
        try {
            dispatcher.dispatch(context, block);
        } catch (Throwable t) {
            throw new DispatchFailure(t, dispatcher, context);
        }
    }
}
