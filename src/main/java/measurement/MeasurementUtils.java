package measurement;

import android.os.Bundle;

public final class MeasurementUtils {
    // No name means no event (null). copyParams keeps later changes of the caller's bundle out.
    public EventParcel createEvent(String name, Bundle params, String origin, long timestamp, boolean copyParams) {
        if (name == null) {
            return null;
        }
        // A letter, then letters, digits or '_', at most 40 in all; the reserved prefixes are refused.
        if (!name.matches("[A-Za-z]\\w{0,39}") || name.matches("(firebase_|google_|ga_).*")) {
            throw new IllegalArgumentException("Invalid event name: " + name);
        }
        Bundle p = params == null ? new Bundle() : copyParams ? new Bundle(params) : params;
        return new EventParcel(name, p, origin, timestamp);
    }
}
