// Stand-in for the Kotlin standard library's Intrinsics.areEqual (null-safe equals); hands on to it.
package G6;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
