package audio;

import X5.h;
import X5.i_2;

// The stream handler of the audio levels: events is the listener's sink, null when none listens.
public final class AudioStreamHandler implements i_2 {
    public volatile h events;

    @Override
    public void p(Object arguments, h events) {
        this.events = events;
    }

    @Override
    public void z() {
        events = null;
    }
}
