package output;

import android.media.MediaFormat;

// An encoder output event; kind 29 carries the new output format.
public final class FormatEvent {
    public final int kind;
    public final MediaFormat format;

    public FormatEvent(int kind, MediaFormat format) {
        this.kind = kind;
        this.format = format;
    }
}
