// Stand-in for the Kotlin standard library's StringsKt.isBlank; hands on to it.
package M6;

import kotlin.text.StringsKt;

public final class f_2 {
    public static boolean m(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
