package channels;

import X5.h;
import X5.i_2;

// A stream handler whose output sends strings to the listener; with none attached they are dropped.
public final class ChannelHandler implements i_2 {
    public final Output output = new Output();

    @Override
    public void p(Object arguments, h events) {
        output.listener = events;
    }

    @Override
    public void z() {
        output.listener = null;
    }

    public static final class Output {
        public volatile h listener;

        public void emit(String text) {
            h sink = listener;
            if (sink != null) {
                sink.c(text);
            }
        }
    }
}
