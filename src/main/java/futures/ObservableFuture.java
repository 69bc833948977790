package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// A future whose completion can be observed: the listener runs on the executor once it is done.
public interface ObservableFuture extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
