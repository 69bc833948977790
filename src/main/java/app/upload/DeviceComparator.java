/*
 * Compares objects by a kind chosen at construction. Only kind 2 compares anything: it orders maps
 * by their "name" strings.
 */
package app.upload;

import java.util.Comparator;
import java.util.Map;

public final class DeviceComparator implements Comparator<Object> {
    public final int kind;

    public DeviceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 2:
                // Bonded device maps, by name.
                return ((String) ((Map) first).get("name")).compareTo((String) ((Map) second).get("name"));
        }
        // Any other kind calls every pair equal, so a stable sort keeps their order.
        return 0;
    }
}
