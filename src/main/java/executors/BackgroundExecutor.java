/*
 * One shared daemon thread named background runs submitted tasks in order and does not keep the
 * process alive.
 */
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final ExecutorService INSTANCE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background");
        thread.setDaemon(true);
        return thread;
    });
}
