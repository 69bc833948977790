// Stand-in for AndroidX ContextCompat.checkSelfPermission: 0 = granted.
package k0;

import android.content.Context;
import android.os.Process;

public final class g_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
