/*
 * Returns a list's last element; an empty list throws.
 */
package coll;

import java.util.List;

public final class ListOps {
    public static Object last(List list) {
        return list.get(list.size() - 1);
    }
}
