// Stand-in for a JSON library's insertion-ordered map; a tells whether null values are allowed.
package c5;

import java.util.LinkedHashMap;

public final class n_2 extends LinkedHashMap<Object, Object> {
    public final boolean a;

    public n_2(boolean allowNullValues) {
        this.a = allowNullValues;
    }

    @Override
    public Object put(Object key, Object value) {
        if (value == null && !a) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
