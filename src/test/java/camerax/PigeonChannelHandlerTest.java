package camerax;

import static org.junit.Assert.*;

import c6.M_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PigeonChannelHandlerTest {
    static List<Object> replies(int variant, Object camera) {
        List<Object> out = new ArrayList<>();
        new PigeonChannelHandler(variant).j(List.of(camera), out::add);
        return out;
    }

    @Test
    public void repliesOnceWithCameraInfoOrCameraState() {
        F.K_2 info = new F.K_2("cameraState", "zoomState");
        assertEquals(List.of(List.of(info)), replies(15, new z.m_2(info)));
        List<?> state = replies(22, info);
        c6.K_2 holder = (c6.K_2) ((List<?>) state.get(0)).get(0);
        assertEquals(1, state.size());
        assertSame("cameraState", holder.liveData);
        assertSame(M_2.CAMERA_STATE, holder.type);
    }

    @Test
    public void failingCameraRepliesWithWrappedError() {
        z.m_2 closed = new z.m_2(null) {
            @Override
            public Object b() {
                throw new IllegalStateException("camera closed");
            }
        };
        List<Object> out = replies(15, closed);
        assertEquals(1, out.size());
        List<?> error = (List<?>) out.get(0);
        assertEquals(List.of("IllegalStateException", "camera closed"), error.subList(0, 2));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    @Test
    public void errorRepliesReachTheErrorSink() {
        PigeonChannelHandler camera = new PigeonChannelHandler(14);
        camera.h(List.of("ok"));
        assertTrue(ShadowLog.getLogsForTag("CameraX").isEmpty());
        camera.h(List.of("bad-camera", "no camera", "id 3"));
        camera.h("unreachable");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CameraX");
        assertEquals("bad-camera: no camera (id 3)", logs.get(0).msg);
        assertTrue(logs.get(1).msg.matches("channel-error: .*'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'. \\(\\)"));
        assertEquals(2, logs.size());
    }
}
