package components;

import inject.ProviderHandler;
import inject.ValueProvider;

// A provider whose value arrives later (DispatchRunnable kind 19 provides it); the handler is told once.
public final class LateProvider {
    public static final ValueProvider EMPTY = () -> null;
    public volatile ValueProvider delegate = EMPTY;
    public ProviderHandler handler;

    public LateProvider(ProviderHandler handler) {
        this.handler = handler;
    }
}
