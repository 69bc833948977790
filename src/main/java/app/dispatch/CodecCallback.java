package app.dispatch;

// The codec events of one encoder; isReset is set once the codec has been reset.
public final class CodecCallback {
    public final MediaEncoder encoder;
    public volatile boolean isReset;

    public CodecCallback(MediaEncoder encoder) {
        this.encoder = encoder;
    }
}
