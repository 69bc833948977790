/*
 * Formats text with the root locale, so the output never depends on the device's language.
 */
package common;

import java.util.Locale;

public final class Formats {
    public static String invariant(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }
}
