// Stand-in for a JSON library's object constructor: b builds a new empty instance.
package c5;

public interface o_2 {
    Object b();
}
