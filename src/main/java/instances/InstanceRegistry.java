package instances;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

// The native instances that the Dart side knows of (by identity).
public final class InstanceRegistry {
    private final Set<Object> instances = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public void add(Object instance) {
        instances.add(instance);
    }

    public boolean contains(Object instance) {
        return instances.contains(instance);
    }
}
