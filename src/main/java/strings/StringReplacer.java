/*
 * Replaces every literal occurrence of oldValue in s, without using regex.
 */
package strings;

public final class StringReplacer {
    public static String replace(String s, String oldValue, String newValue) {
        return s.replace(oldValue, newValue);
    }
}
