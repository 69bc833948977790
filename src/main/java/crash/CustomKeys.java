package crash;

import java.util.HashMap;
import java.util.Map;

// The custom keys and values attached to crash reports.
public final class CustomKeys {
    public final Map<String, Object> values = new HashMap<>();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
