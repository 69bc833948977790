// Stand-in for a library holder whose only member the files use is its value y.
package q1;

public class h {
    public final Object y;

    public h(Object y) {
        this.y = y;
    }
}
