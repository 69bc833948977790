/*
 * Maps each key to a list of values, keeping keys in insertion order. keys and valuesOf return
 * copies as RegularFixedLists.
 */
package collect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ListMultimapView {
    private final LinkedHashMap<String, List<Object>> map = new LinkedHashMap<>();

    public void put(String key, Object value) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public RegularFixedList keys() {
        return new RegularFixedList(map.keySet().toArray());
    }

    public RegularFixedList valuesOf(String key) {
        List<Object> values = map.get(key);
        // An unknown key gives an empty list, not null.
        return values == null ? FixedList.empty() : new RegularFixedList(values.toArray());
    }
}
