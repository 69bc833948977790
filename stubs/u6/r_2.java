// Stand-in for the Kotlin standard library's EmptySet; hands on to it.
package u6;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class r_2 {
    public static final Set y = SetsKt.emptySet();
}
