// Stand-in for a CameraX camera info (a device): it gives the camera-state and zoom-state holders
// it was made with.
package androidx.camera.core;

public class CameraInfo {
    private final Object cameraState;
    private final Object zoomState;

    public CameraInfo(Object cameraState, Object zoomState) {
        this.cameraState = cameraState;
        this.zoomState = zoomState;
    }

    public Object getCameraState() {
        return cameraState;
    }

    public Object getZoomState() {
        return zoomState;
    }
}
