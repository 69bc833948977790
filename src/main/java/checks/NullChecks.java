/*
 * Each method throws NullPointerException for a null value; they differ only in the message, which
 * gives nothing, the expression or the parameter name.
 */
package checks;

public final class NullChecks {
    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void expressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void parameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
