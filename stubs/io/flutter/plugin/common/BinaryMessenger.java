// Stand-in for the Flutter engine's BinaryMessenger: the in-process link between the native
// channels and the Dart side (see DartExecutor). Messages are passed as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    // Native to Dart: the Dart handler of the channel answers through reply (null when none).
    void send(String channel, Object message, BasicMessageChannel.Reply reply);
}
