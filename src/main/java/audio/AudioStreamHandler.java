package audio;

import io.flutter.plugin.common.EventChannel;

// The stream handler of the audio levels: events is the listener's sink, null when none listens.
public final class AudioStreamHandler implements EventChannel.StreamHandler {
    public volatile EventChannel.EventSink events;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        events = null;
    }
}
