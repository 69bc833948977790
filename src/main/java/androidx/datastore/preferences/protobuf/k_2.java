package androidx.datastore.preferences.protobuf;

import java.io.IOException;

// The RTSP playback error (under its renamed name): from a message or a cause.
public class k_2 extends IOException {
    public k_2(String message) {
        super(message);
    }

    public k_2(Exception cause) {
        super(cause);
    }
}
