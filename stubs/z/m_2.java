// Stand-in for a CameraX camera (a device): b() gives the camera info it was made with.
package z;

public class m_2 {
    public final Object cameraInfo;

    public m_2(Object cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public Object b() {
        return cameraInfo;
    }
}
