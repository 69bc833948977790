// Stand-in for the Kotlin standard library's ArraysKt.asList; hands on to it.
package u6;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class g_2 {
    public static List a(Object[] items) {
        return ArraysKt.asList(items);
    }
}
