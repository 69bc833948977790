package workers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The crash reporter's workers; disk writes run one at a time, in order.
public final class WorkerGroup {
    public final ExecutorService diskWrite = Executors.newSingleThreadExecutor();
}
