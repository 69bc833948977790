// Stand-in for the Kotlin standard library's SetsKt.setOf(vararg); hands on to it.
package u6;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class v_2 {
    public static Set b(Object... elements) {
        return SetsKt.setOf(elements);
    }
}
