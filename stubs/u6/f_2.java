// Stand-in for the Kotlin standard library's ArrayDeque; hands on to it. count is always its size.
package u6;

import kotlin.collections.ArrayDeque;

public final class f_2 {
    public int count;
    private final ArrayDeque<Object> items;

    public f_2(int capacity) {
        items = new ArrayDeque<>(capacity);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Object removeFirst() {
        Object first = items.removeFirst();
        count = items.size();
        return first;
    }

    public void addLast(Object item) {
        items.addLast(item);
        count = items.size();
    }
}
