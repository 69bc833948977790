package measurement;

import android.util.Log;

/**
 * Debug logging that sends each message to Android's log under the tag FA.
 */
public final class MeasurementLogger {
    public final Channel debug = new Channel();

    public static final class Channel {
        public void log(String message) {
            Log.d("FA", message);
        }
    }
}
