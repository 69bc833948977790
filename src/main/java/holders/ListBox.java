/*
 * An immutable holder of one fixed list, such as the methods onOptions receives.
 */
package holders;

import collect.RegularFixedList;

public final class ListBox {
    public final RegularFixedList value;

    public ListBox(RegularFixedList value) {
        this.value = value;
    }
}
