package A3;

import android.util.Log;

import c6.t_2;

import java.util.Arrays;
import java.util.List;

public final class d4_2 {
    // Wraps a failure as a Pigeon error reply: [code, message, details]; other throwables give
    // their class name, message and cause with stack trace.
    public static List a(Throwable error) {
        if (error instanceof t_2) {
            t_2 flutterError = (t_2) error;
            return Arrays.asList(flutterError.code, flutterError.getMessage(), flutterError.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.getMessage(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
