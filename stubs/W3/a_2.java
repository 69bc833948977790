// Stand-in for the Flutter engine's EventChannel: X = setStreamHandler.
package W3;

import X5.f_2;
import X5.i_2;

public final class a_2 {
    public final f_2 messenger;
    public final String name;

    public a_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void X(i_2 handler) {
        messenger.setStreamHandler(name, handler);
    }
}
