/*
 * Joins list elements with the separator, and an empty list gives an empty string.
 */
package joining;

import java.util.List;

public final class TextJoiner {
    public final String separator;

    public TextJoiner(String separator, int kind) {
        this.separator = separator;
    }

    public String join(List parts) {
        return String.join(separator, parts);
    }
}
