package app.tasks;

import android.util.Log;

import c6.t_2;

// The sink of the camera channels' errors: each one is logged, not thrown.
public final class y5_2 {
    public static void a(t_2 error) {
        Log.e("CameraX", error.code + ": " + error.getMessage() + " (" + error.details + ")");
    }
}
