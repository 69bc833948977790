/*
 * String helpers: a split on several delimiters, and a trim that removes Unicode whitespace.
 */
package strings;

import java.util.ArrayList;
import java.util.List;

public final class StringOps {
    // Kotlin-like split: keeps empty pieces.
    public static List split(CharSequence text, String[] delimiters) {
        String s = text.toString();
        List<String> pieces = new ArrayList<>();
        int start = 0;
        // At each index the first matching delimiter in array order wins, and i = start - 1
        // resumes just after it. For example, "a,,b" on "," gives [a, "", b]; empty delimiters are
        // skipped.
        for (int i = 0; i < s.length(); i++) {
            for (String delimiter : delimiters) {
                if (!delimiter.isEmpty() && s.startsWith(delimiter, i)) {
                    pieces.add(s.substring(start, i));
                    start = i + delimiter.length();
                    i = start - 1;
                    break;
                }
            }
        }
        pieces.add(s.substring(start));
        return pieces;
    }

    public static CharSequence trim(String s) {
        // strip removes Unicode whitespace, unlike String.trim, which removes chars up to U+0020.
        return s.strip();
    }
}
