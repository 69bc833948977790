package app.dispatch;

import futures.ObservableFuture;

// Kind 0: the request was cancelled, so the buffer future is cancelled. Kind 1: the buffer future
// is done, so the input stops tracking it.
public final class BufferTracker implements Runnable {
    public final ByteBufferInput input;
    public final ObservableFuture buffer;
    public final int kind;

    public BufferTracker(ByteBufferInput input, ObservableFuture buffer, int kind) {
        this.input = input;
        this.buffer = buffer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            buffer.cancel(true);
        } else {
            input.buffers.remove(buffer);
        }
    }
}
