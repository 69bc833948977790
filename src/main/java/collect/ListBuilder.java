/*
 * Collects items in order; build copies them into a RegularFixedList, so later adds don't change
 * lists already built.
 */
package collect;

import java.util.ArrayList;

public final class ListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public RegularFixedList build() {
        return new RegularFixedList(items.toArray());
    }
}
