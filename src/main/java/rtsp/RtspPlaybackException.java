package rtsp;

import java.io.IOException;

// The RTSP playback error: from a message or a cause.
public class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Exception cause) {
        super(cause);
    }
}
