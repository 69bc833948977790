/*
 * Answers a future with either a provider's state or a newly acquired encoder buffer, depending on
 * kind. Kind 0 completes the completer with the owner's current state. Any other kind acquires a
 * buffer only while the owner is ACTIVE, links that buffer's future to the completer and tracks it
 * in the owner's buffer list; otherwise it fails the completer with IllegalStateException.
 */
package app.dispatch;

import buffer.ProviderState;

import concurrent.FutureCompleter;

import exec.ImmediateExecutors;

import futures.ObservableFuture;

import futureutil.FutureBridge;

public final class ProviderStateRunnable implements Runnable {
    public final int kind;
    public final ByteBufferInput owner;
    public final FutureCompleter callback;

    public ProviderStateRunnable(ByteBufferInput owner, FutureCompleter callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                callback.set(owner.state);
                return;
            default:
                ByteBufferInput input = owner;
                ProviderState state = input.state;
                ProviderState active = ProviderState.ACTIVE;
                FutureCompleter completer = callback;
                if (state == active) {
                    MediaEncoder encoder = input.encoder;
                    ObservableFuture bufferFuture = encoder.acquireBuffer();
                    FutureBridge.propagate(bufferFuture, completer);
                    // Cancelling the completer notifies one tracker on the calling thread, and
                    // completion of the buffer future notifies another tracker on the encoder's
                    // executor.
                    completer.addCancellationListener(new BufferTracker(input, bufferFuture, 0), ImmediateExecutors.direct());
                    input.buffers.add(bufferFuture);
                    bufferFuture.addListener(new BufferTracker(input, bufferFuture, 1), encoder.executor);
                } else if (state == ProviderState.INACTIVE) {
                    completer.setException(new IllegalStateException("BufferProvider is not active."));
                } else {
                    completer.setException(new IllegalStateException("Unknown state: " + input.state));
                }
                return;
        }
    }
}
