package components;

import inject.ValueProvider;
import java.util.HashSet;
import java.util.Set;

// A set filled from providers: they are queued (DispatchRunnable kind 20) until get() first builds the values.
public final class DeferredSet {
    public volatile Set<Object> values;
    public final Set<ValueProvider> providers = new HashSet<>();

    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider provider : providers) {
                values.add(provider.get());
            }
            providers.clear();
        }
        return values;
    }
}
