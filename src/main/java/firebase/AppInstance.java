/*
 * Keeps live apps in a static map keyed by name, locked through the map's own monitor. initialize
 * adds a new name, getInstance looks one up and delete removes it, so a deleted name can be
 * initialized again.
 */
package firebase;

import java.util.HashMap;
import java.util.Map;

// A named Firebase app, kept by name until it is deleted.
public final class AppInstance {
    /**
     * Holds only apps that have not been deleted, and every access locks this map.
     */
    static final Map<String, AppInstance> instances = new HashMap<>();
    public final String name;
    public boolean deleted;

    private AppInstance(String name) {
        this.name = name;
    }

    public static AppInstance initialize(String name) {
        synchronized (instances) {
            if (instances.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            AppInstance app = new AppInstance(name);
            instances.put(name, app);
            return app;
        }
    }

    public static AppInstance getInstance(String name) {
        synchronized (instances) {
            AppInstance app = instances.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public void delete() {
        synchronized (instances) {
            // A second delete fails here instead of removing a newer app registered under the same
            // name.
            if (deleted) {
                throw new IllegalStateException("FirebaseApp " + name + " was deleted");
            }
            deleted = true;
            instances.remove(name);
        }
    }
}
