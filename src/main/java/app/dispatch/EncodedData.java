package app.dispatch;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

// One piece of encoded output and its codec buffer info.
public final class EncodedData {
    public final ByteBuffer data;
    public final MediaCodec.BufferInfo info;

    public EncodedData(ByteBuffer data, MediaCodec.BufferInfo info) {
        this.data = data;
        this.info = info;
    }
}
