// Stand-in for the Flutter engine's BasicMessageChannel (sending side).
package messages;

import R6.s_2;
import X5.f_2;
import bridge.ValueCodec;

public final class MessageChannel {
    public final f_2 messenger;
    public final String name;
    public final ValueCodec codec;

    // taskQueue: where incoming messages would be handled; this channel only sends.
    public MessageChannel(f_2 messenger, String name, ValueCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    // The Dart side's answer is decoded and handed to reply.
    public void send(Object message, s_2 reply) {
        messenger.send(name, codec.encodeMessage(message),
                reply == null ? null : answer -> reply.h(codec.decodeMessage(answer)));
    }
}
