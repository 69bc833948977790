// Stand-in for a library conversion of a holder's value: the files show no more than that it
// takes the value and returns a result, so it hands the value back unchanged.
package M3;

public final class K_2 {
    public static Object w(Object value) {
        return value;
    }
}
