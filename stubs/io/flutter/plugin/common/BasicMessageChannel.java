// Stand-in for the Flutter engine's BasicMessageChannel (sending side), with its message handler
// and reply.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMessageCodec codec;

    // taskQueue: where incoming messages would be handled; this channel only sends.
    public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    // The Dart side's answer is decoded and handed to reply.
    public void send(Object message, Reply reply) {
        messenger.send(name, codec.encodeMessage(message),
                reply == null ? null : answer -> reply.reply(codec.decodeMessage(answer)));
    }

    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object answer);
    }
}
