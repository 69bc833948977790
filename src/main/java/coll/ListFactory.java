/*
 * Builds a fixed-size two-element list backed by an array.
 */
package coll;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    public static List<Object> of(Object a, Object b) {
        return Arrays.asList(a, b);
    }
}
