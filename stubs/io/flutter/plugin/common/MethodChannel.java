// Stand-in for the Flutter engine's MethodChannel, with its call handler and result.
package io.flutter.plugin.common;

/**
 * Hands the handler itself to the messenger, unlike Flutter, which wraps it to decode calls with a
 * method codec.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
