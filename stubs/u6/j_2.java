// Stand-in for the Kotlin standard library's CollectionsKt.collectionSizeOrDefault; hands on to it.
package u6;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    public static int d(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
