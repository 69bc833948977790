// Stand-in for the Kotlin standard library's MapsKt.mapOf(vararg pairs); hands on to it.
package u6;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class s_2 {
    public static Map f(t6.f_2... pairs) {
        Pair[] kotlinPairs = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = new Pair(pairs[i].first, pairs[i].second);
        }
        return MapsKt.mapOf(kotlinPairs);
    }
}
