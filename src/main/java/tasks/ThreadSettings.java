package tasks;

import android.os.StrictMode;

// The priority and strict-mode policy that a task's thread runs under (policy may be null).
public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
