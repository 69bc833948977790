package camerax;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class ErrorWrapper {
    // Wraps a failure as a Pigeon error reply: [code, message, details]; other throwables give
    // their class name, message and cause with stack trace.
    public static List wrap(Throwable error) {
        if (error instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) error;
            return Arrays.asList(flutterError.code, flutterError.getMessage(), flutterError.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.getMessage(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
