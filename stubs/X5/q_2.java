// Stand-in for the Flutter engine's MethodChannel: b = setMethodCallHandler.
package X5;

public final class q_2 {
    public final f_2 messenger;
    public final String name;

    public q_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void b(o_2 handler) {
        messenger.setCallHandler(name, handler);
    }
}
