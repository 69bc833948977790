// Stand-in for the Flutter engine's BinaryMessenger: the in-process link between the native
// channels and the Dart side (see N5.h). Messages are passed as objects, not bytes.
package X5;

public interface f_2 {
    void setCallHandler(String channel, o_2 handler);

    void setStreamHandler(String channel, i_2 handler);

    // Native to Dart: the Dart handler of the channel answers through reply (null when none).
    void send(String channel, Object message, R6.s_2 reply);
}
