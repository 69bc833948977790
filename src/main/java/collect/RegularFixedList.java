/*
 * A list over a private copy of the given array; it has no add or set of its own.
 */
package collect;

public final class RegularFixedList extends FixedList {
    private final Object[] items;

    public RegularFixedList(Object... items) {
        // The array is cloned so that later changes to the caller's array don't show through.
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
