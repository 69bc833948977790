// Stand-in for the Flutter engine's FlutterPluginBinding: a = application context, c = messenger.
package T5;

import android.content.Context;

import X5.f_2;

public final class a_2 {
    public final Context a;
    public final f_2 c;

    public a_2(Context context, f_2 messenger) {
        this.a = context;
        this.c = messenger;
    }
}
