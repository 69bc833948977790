package exec;

import java.util.concurrent.Executor;

import tasks.TaskRunners;

public final class ImmediateExecutors {
    // Runs each task on the calling thread.
    public static Executor direct() {
        return TaskRunners.IMMEDIATE;
    }
}
