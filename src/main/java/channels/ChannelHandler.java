package channels;

import io.flutter.plugin.common.EventChannel;

// A stream handler whose output sends strings to the listener; with none attached they are dropped.
public final class ChannelHandler implements EventChannel.StreamHandler {
    public final Output output = new Output();

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        output.listener = events;
    }

    @Override
    public void onCancel(Object arguments) {
        output.listener = null;
    }

    public static final class Output {
        public volatile EventChannel.EventSink listener;

        public void emit(String text) {
            EventChannel.EventSink sink = listener;
            if (sink != null) {
                sink.success(text);
            }
        }
    }
}
