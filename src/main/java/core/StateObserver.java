package core;

import buffer.ProviderState;

// Told when a buffer provider changes state.
public interface StateObserver {
    void onNewState(ProviderState state);
}
