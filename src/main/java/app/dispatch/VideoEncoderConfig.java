package app.dispatch;

// A video encoder's frame rate and capture rate; they differ for time-lapse video.
public final class VideoEncoderConfig {
    public final int frameRate;
    public final int captureFps;

    public VideoEncoderConfig(int frameRate, int captureFps) {
        this.frameRate = frameRate;
        this.captureFps = captureFps;
    }
}
