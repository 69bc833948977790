/*
 * A checked exception for input that cannot be parsed. The static malformed factory keeps both the
 * message and the cause.
 */
package parsing;

public final class ParseFailure extends Exception {
    public ParseFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParseFailure malformed(String message, Throwable cause) {
        return new ParseFailure(message, cause);
    }
}
