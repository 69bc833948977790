// Stand-in for a library's one-value consumer interface (Consumer.accept as a).
package V0;

public interface h {
    void a(Object value);
}
