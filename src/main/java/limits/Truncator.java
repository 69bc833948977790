/*
 * Shortens non-null text to at most max characters, while null passes through.
 */
package limits;

public final class Truncator {
    public static String truncate(int max, String value) {
        return value != null && value.length() > max ? value.substring(0, max) : value;
    }
}
