// Stand-in for the Flutter engine's MessageCodec: messages pass in-process as objects, so they
// are encoded and decoded as they are.
package bridge;

public final class ValueCodec {
    public Object encodeMessage(Object message) {
        return message;
    }

    public Object decodeMessage(Object message) {
        return message;
    }
}
