/*
 * Robolectric tests for PigeonChannelHandler variants: 15 replies with the camera's CameraInfo, 22
 * replies with the info's camera state wrapped as LiveData, and 14 logs error replies under the
 * CameraX tag. Each onMessage call must reply once, with a one-element list on success or a
 * three-element error list.
 */
package camerax;

import static org.junit.Assert.*;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PigeonChannelHandlerTest {
    /**
     * Sends one message whose argument list is just the camera and collects every reply.
     */
    static List<Object> replies(int variant, Object camera) {
        List<Object> out = new ArrayList<>();
        new PigeonChannelHandler(variant).onMessage(List.of(camera), out::add);
        return out;
    }

    @Test
    public void repliesOnceWithCameraInfoOrCameraState() {
        CameraInfo info = new CameraInfo("cameraState", "zoomState");
        // The reply is a list that wraps the CameraInfo.
        assertEquals(List.of(List.of(info)), replies(15, new Camera(info)));
        // The wrapper carries the info's camera state object, typed as CAMERA_STATE.
        List<?> state = replies(22, info);
        LiveDataWrapper holder = (LiveDataWrapper) ((List<?>) state.get(0)).get(0);
        assertEquals(1, state.size());
        assertSame("cameraState", holder.liveData);
        assertSame(LiveDataSupportedType.CAMERA_STATE, holder.type);
    }

    @Test
    public void failingCameraRepliesWithWrappedError() {
        Camera closed = new Camera(null) {
            @Override
            public Object getCameraInfo() {
                throw new IllegalStateException("camera closed");
            }
        };
        List<Object> out = replies(15, closed);
        assertEquals(1, out.size());
        List<?> error = (List<?>) out.get(0);
        // An error is encoded as the exception's simple name, its message, and details text giving
        // the cause and the stack trace.
        assertEquals(List.of("IllegalStateException", "camera closed"), error.subList(0, 2));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    @Test
    public void errorRepliesReachTheErrorSink() {
        PigeonChannelHandler camera = new PigeonChannelHandler(14);
        // A one-element reply is success and logs nothing.
        camera.reply(List.of("ok"));
        assertTrue(ShadowLog.getLogsForTag("CameraX").isEmpty());
        // A three-element list logs as "code: message (details)".
        camera.reply(List.of("bad-camera", "no camera", "id 3"));
        // A non-list reply logs a channel-error naming the channel, with empty details.
        camera.reply("unreachable");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CameraX");
        assertEquals("bad-camera: no camera (id 3)", logs.get(0).msg);
        assertTrue(logs.get(1).msg.matches("channel-error: .*'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'. \\(\\)"));
        assertEquals(2, logs.size());
    }
}
