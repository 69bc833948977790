// Stand-in for the Flutter engine's MethodCall: a = the method name, b = the arguments.
package X5;

import java.util.Map;

public final class n_2 {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    // The named argument, from a map of arguments.
    public Object a(String key) {
        return b instanceof Map ? ((Map) b).get(key) : null;
    }
}
