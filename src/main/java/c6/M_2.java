package c6;

// The kinds of camera live data that a c6.K_2 wraps.
public enum M_2 {
    CAMERA_STATE,
    ZOOM_STATE
}
