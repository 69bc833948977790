// Stand-in for the Flutter engine's BasicMessageChannel.MessageHandler.
package X5;

public interface b_2 {
    void j(Object message, R6.s_2 reply);
}
