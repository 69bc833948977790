/*
 * Opens a private SharedPreferences file by name on ensureInitialized and returns it from
 * getPreferences. getPreferences fails its state check if ensureInitialized has not run first.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import support.Checks;

// Owner of one SharedPreferences file, opened on first use.
public class PreferenceStore {
    public final Context context;
    public final String name;
    public SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void ensureInitialized() {
        // Repeated calls keep the first instance.
        if (preferences == null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public SharedPreferences getPreferences() {
        Checks.checkState(preferences != null);
        return preferences;
    }
}
