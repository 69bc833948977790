// Stand-in for the Kotlin standard library's Pair.
package t6;

public final class f_2 {
    public final Object first;
    public final Object second;

    public f_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
