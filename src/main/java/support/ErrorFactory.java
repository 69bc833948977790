/*
 * Builds a FlutterError from a code, a message and details.
 */
package support;

import camerax.FlutterError;

public final class ErrorFactory {
    public static FlutterError create(String code, String message, String details) {
        return new FlutterError(code, message, details);
    }
}
