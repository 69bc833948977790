/*
 * Holds a mutable int next to two object references. Only the number can change after
 * construction.
 */
package records;

public final class IntRecord {
    public int number;
    public final Object first;
    public final Object second;

    public IntRecord(int number, Object first, Object second) {
        this.number = number;
        this.first = first;
        this.second = second;
    }
}
