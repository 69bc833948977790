// Stand-in for the Kotlin standard library's EmptyList; hands on to it.
package u6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class p_2 {
    public static final List y = CollectionsKt.emptyList();
}
