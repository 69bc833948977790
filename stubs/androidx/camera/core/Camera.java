// Stand-in for a CameraX camera (a device): it gives the camera info it was made with.
package androidx.camera.core;

public class Camera {
    private final Object cameraInfo;

    public Camera(Object cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public Object getCameraInfo() {
        return cameraInfo;
    }
}
