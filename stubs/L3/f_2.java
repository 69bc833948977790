// Stand-in for a library's function interface (Function.apply as apply_2).
package L3;

public interface f_2 {
    Object apply_2(Object input);
}
