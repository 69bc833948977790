package app.upload;

// An event for upload: its time in ms and its encoded size in bytes.
public final class UploadEvent {
    public final long time;
    public final byte[] encoded;

    public UploadEvent(long time, byte[] encoded) {
        this.time = time;
        this.encoded = encoded;
    }

    public long timeMillis() {
        return time;
    }

    public int encodedSize() {
        return encoded.length;
    }
}
