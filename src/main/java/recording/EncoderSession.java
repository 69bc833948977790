package recording;

import android.view.Surface;

import app.dispatch.MediaEncoder;

import sequential.SerialExecutor;

import video.SessionState;
import video.SurfaceUpdateListener;

// A video encoder session: gives the encoder's input surface to a surface request.
public final class EncoderSession {
    public final SerialExecutor executor;
    public final MediaEncoder encoder;
    public volatile SessionState state = SessionState.NEW;
    public volatile Surface surface;
    // Told of surface changes once READY, on listenerExecutor.
    public volatile SurfaceUpdateListener surfaceListener;
    public volatile SerialExecutor listenerExecutor;

    public EncoderSession(SerialExecutor executor, MediaEncoder encoder) {
        this.executor = executor;
        this.encoder = encoder;
    }

    public void close() {
        state = SessionState.CLOSED;
        surface = null;
    }
}
