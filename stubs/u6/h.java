// Stand-in for the Kotlin standard library's CollectionsKt: l = sorted, j = joinToString$default,
// n = toList; hands on to it.
package u6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h {
    public static List l(Iterable items) {
        return CollectionsKt.sorted(items);
    }

    // mask bits 1, 2, 4, 8: the defaults (separator ", ", no prefix, no postfix, no limit).
    public static String j(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Integer limit, int mask) {
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, "...", null);
    }

    public static List n(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
