// Stand-in for the Kotlin standard library's lazy (synchronized); hands on to it.
package t6;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class j_2 {
    private final Lazy lazy;

    public j_2(Function0 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
