/*
 * Maps each API key to its connection in a concurrent hash map that several threads may update.
 */
package apimanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiManager {
    public final Map<ApiKey, ApiConnection> connections = new ConcurrentHashMap<>();
}
