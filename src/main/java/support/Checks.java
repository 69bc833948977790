/*
 * Precondition checks that throw unchecked exceptions. checkNotEmpty returns its argument so it
 * can be used inline.
 */
package support;

// Preconditions.
public final class Checks {
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static String checkNotEmpty(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }
}
