package camerax;

// The kinds of camera live data that a LiveDataWrapper wraps.
public enum LiveDataSupportedType {
    CAMERA_STATE,
    ZOOM_STATE
}
