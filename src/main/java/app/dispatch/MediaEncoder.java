package app.dispatch;

import concurrent.FutureCompleter;

import futures.ObservableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// A media encoder: its state, its client callback and a pool of input buffers it owns.
public final class MediaEncoder {
    // Ordinals 1-6 are the working states that take codec events; 0, 7 and 8 ignore them.
    public enum State {
        IDLE, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED
    }

    public final String tag;
    public final boolean isVideo;
    public final Object config;
    public final Executor executor;
    public final Object lock = new Object();
    public volatile State state = State.IDLE;
    // Written together under lock.
    public EncoderCallback callback;
    public Executor callbackExecutor;
    public int errorType;
    public String errorMessage;
    public Throwable error;
    private final ArrayDeque<ByteBuffer> freeBuffers = new ArrayDeque<>();
    private final ArrayDeque<FutureCompleter> waiting = new ArrayDeque<>();

    public MediaEncoder(String tag, boolean isVideo, Object config, Executor executor, int bufferCount, int bufferSize) {
        this.tag = tag;
        this.isVideo = isVideo;
        this.config = config;
        this.executor = executor;
        for (int i = 0; i < bufferCount; i++) {
            freeBuffers.add(ByteBuffer.allocateDirect(bufferSize));
        }
    }

    public void setCallback(EncoderCallback callback, Executor callbackExecutor) {
        synchronized (lock) {
            this.callback = callback;
            this.callbackExecutor = callbackExecutor;
        }
    }

    // Completes with a free input buffer now, or with the next one released.
    public ObservableFuture acquireBuffer() {
        FutureCompleter request = new FutureCompleter();
        ByteBuffer buffer;
        synchronized (lock) {
            buffer = freeBuffers.poll();
            if (buffer == null) {
                waiting.add(request);
            }
        }
        if (buffer != null) {
            request.set(buffer);
        }
        return request;
    }

    // Gives a buffer back: the oldest request still waiting gets it, else it returns to the pool.
    public void releaseBuffer(ByteBuffer buffer) {
        buffer.clear();
        while (true) {
            FutureCompleter next;
            synchronized (lock) {
                next = waiting.poll();
                if (next == null) {
                    freeBuffers.add(buffer);
                    return;
                }
            }
            if (next.set(buffer)) {
                return;
            }
        }
    }

    public void handleError(int type, String message, Throwable cause) {
        synchronized (lock) {
            errorType = type;
            errorMessage = message;
            error = cause;
            state = State.ERROR;
        }
    }

    public boolean isTimeLapseEnabled() {
        return config instanceof VideoEncoderConfig
                && ((VideoEncoderConfig) config).captureFps != ((VideoEncoderConfig) config).frameRate;
    }
}
