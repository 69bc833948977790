package camerax;

import android.util.Log;

// The sink of the camera channels' errors: each one is logged, not thrown.
public final class ErrorSink {
    public static void report(FlutterError error) {
        Log.e("CameraX", error.code + ": " + error.getMessage() + " (" + error.details + ")");
    }
}
