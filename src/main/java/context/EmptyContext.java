/*
 * One shared context object whose only behaviour is its printed name.
 */
package context;

public final class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public String toString() {
        return "EmptyContext";
    }
}
