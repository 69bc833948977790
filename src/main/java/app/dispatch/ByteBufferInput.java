package app.dispatch;

import buffer.ProviderState;

import core.StateObserver;

import futures.ObservableFuture;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

// An encoder's byte-buffer input: its state, its state observers (with their executors) and the
// buffer futures still in flight.
public final class ByteBufferInput {
    public final MediaEncoder encoder;
    public final Map<StateObserver, Executor> observers = new LinkedHashMap<>();
    public final Set<ObservableFuture> buffers = ConcurrentHashMap.newKeySet();
    public volatile ProviderState state = ProviderState.INACTIVE;

    public ByteBufferInput(MediaEncoder encoder) {
        this.encoder = encoder;
    }
}
