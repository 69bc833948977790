package coroutines;

import direct.DirectExecutor;

import java.util.concurrent.Executor;

// Runs blocks on an executor.
public class Dispatcher {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }

    // A direct executor runs the block in place, so it needs no dispatch.
    public boolean isDispatchNeeded(Object context) {
        return !(executor instanceof DirectExecutor);
    }

    public void dispatch(Object context, Runnable block) {
        executor.execute(block);
    }
}
