// Stand-in for the Kotlin standard library's CollectionsKt.listOf(element); hands on to it.
package u6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    public static List b(Object element) {
        return CollectionsKt.listOf(element);
    }
}
