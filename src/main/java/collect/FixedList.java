/*
 * A base for read-only lists: empty gives a fresh zero-length RegularFixedList, and
 * unmodifiableIterator returns the plain iterator.
 */
package collect;

import java.util.AbstractList;
import java.util.Iterator;

public abstract class FixedList extends AbstractList<Object> {
    public static RegularFixedList empty() {
        return new RegularFixedList();
    }

    public Iterator unmodifiableIterator() {
        return iterator();
    }
}
