package coroutines;

public final class ExceptionHandlers {
    // A task's uncaught failure goes to the current thread's uncaught-exception handler.
    public static void handle(Throwable exception, Object context) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
