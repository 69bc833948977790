/*
 * A static concurrent map shared by every user of this class for the whole process.
 */
package caches;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FrameCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();
}
