/*
 * Bare checks: a false argument or a null value throws an exception that carries no message.
 */
package common;

public final class Require {
    public static void argument(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
