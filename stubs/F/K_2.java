// Stand-in for a CameraX camera info (a device): u() gives the camera-state holder and s() the
// zoom-state holder it was made with.
package F;

public class K_2 {
    public final Object cameraState;
    public final Object zoomState;

    public K_2(Object cameraState, Object zoomState) {
        this.cameraState = cameraState;
        this.zoomState = zoomState;
    }

    public Object u() {
        return cameraState;
    }

    public Object s() {
        return zoomState;
    }
}
