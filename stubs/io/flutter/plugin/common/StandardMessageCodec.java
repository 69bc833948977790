// Stand-in for the Flutter engine's StandardMessageCodec: messages pass in-process as objects, so
// they are encoded and decoded as they are.
package io.flutter.plugin.common;

public final class StandardMessageCodec {
    public Object encodeMessage(Object message) {
        return message;
    }

    public Object decodeMessage(Object message) {
        return message;
    }
}
