/*
 * Robolectric tests for the runnables that drive a MediaEncoder: buffer requests on its
 * ByteBufferInput, handing a surface to an EncoderSession (DispatchRunnable kind 7), and codec
 * format and error callbacks (kinds 4 and 3). All work goes through one SerialExecutor over a
 * direct executor, so each assertion can check state right after execute returns.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import buffer.ProviderState;
import concurrent.FutureCompleter;
import core.ValueTriple;
import exec.ImmediateExecutors;
import sequential.SerialExecutor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import output.FormatEvent;
import recording.EncoderSession;
import surface.PendingSurface;
import video.SessionState;

@RunWith(RobolectricTestRunner.class)
public class EncoderRunnablesTest {
    final SerialExecutor executor = new SerialExecutor(ImmediateExecutors.direct());
    // Time-lapse video (30 fps, captured at 10), one 64-byte input buffer.
    final MediaEncoder encoder = new MediaEncoder("VideoEncoder", true, new VideoEncoderConfig(30, 10), executor, 1, 64);
    final ByteBufferInput input = new ByteBufferInput(encoder);

    /**
     * Posts a kind 1 buffer request and returns the future that it completes.
     */
    FutureCompleter acquire() {
        var callback = new FutureCompleter();
        executor.execute(new ProviderStateRunnable(input, callback, 1));
        return callback;
    }

    @Test
    public void activeInputHandsOutEncoderBuffers() throws Exception {
        // The input starts inactive, so the request fails and the cause carries the message.
        Exception inactive = assertThrows(Exception.class, () -> acquire().get());
        assertEquals("BufferProvider is not active.", inactive.getCause().getMessage());
        input.state = ProviderState.ACTIVE;
        // 64 is the buffer size given to the encoder's constructor.
        assertEquals(64, ((ByteBuffer) acquire().get()).capacity());
        // The buffer was handed straight out, so no buffer future is left pending.
        assertTrue(input.buffers.isEmpty());
        // The pool is empty: the next request waits; cancelling it drops its buffer future.
        var waiting = acquire();
        assertEquals(1, input.buffers.size());
        waiting.cancel(true);
        assertTrue(input.buffers.isEmpty());
    }

    @Test
    public void sessionWaitingForASurfaceHandsItOver() throws Exception {
        var surface = new Surface(new SurfaceTexture(0));
        var request = new PendingSurface();
        var session = new EncoderSession(executor, encoder);
        session.state = SessionState.AWAITING_SURFACE;
        var done = new FutureCompleter();
        // The session is awaiting a surface, so the request takes the surface, the session becomes
        // READY and done completes with the encoder.
        executor.execute(new DispatchRunnable(7, new ValueTriple(session, done, request), surface));
        assertSame(surface, request.surface);
        assertSame(SessionState.READY, session.state);
        assertSame(encoder, done.get());

        List<Surface> updates = new ArrayList<>();
        session.surfaceListener = updates::add;
        session.listenerExecutor = executor;
        // The session is already READY, so the same surface goes to the surface listener on
        // listenerExecutor instead.
        new DispatchRunnable(7, new ValueTriple(session, new FutureCompleter(), request), surface).run();
        assertEquals(List.of(surface), updates);

        // A second session awaits a surface, but the request was already serviced; the new surface
        // is refused, done completes with null and the session ends CLOSED.
        var late = new EncoderSession(executor, encoder);
        late.state = SessionState.AWAITING_SURFACE;
        var none = new FutureCompleter();
        new DispatchRunnable(7, new ValueTriple(late, none, request), new Surface(new SurfaceTexture(1))).run();
        assertNull(none.get());
        assertSame(SessionState.CLOSED, late.state);
    }

    @Test
    public void codecEventsCountOnlyInWorkingStates() {
        List<FormatEvent> events = new ArrayList<>();
        encoder.setCallback(new EncoderCallback() {
            public void onFormatChanged(FormatEvent e) { events.add(e); }
            public void onEncodedData(EncodedData d) {}
        }, executor);
        var codec = new CodecCallback(encoder);
        MediaCodec.CodecException failure = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                from(int.class, 0), from(int.class, 0), from(String.class, "died"));
        for (MediaEncoder.State state : MediaEncoder.State.values()) {
            // Only ordinals 1 to 6 count as working; in every other state both codec events must
            // be dropped.
            boolean working = state.ordinal() >= 1 && state.ordinal() <= 6;
            encoder.state = state;
            encoder.error = null;
            var format = new MediaFormat();
            new DispatchRunnable(4, codec, format).run();
            assertEquals(working, !events.isEmpty() && events.remove(0).format == format);
            // In working states the format gets 10, the capture rate from the config; an untouched
            // format reads the default 0.
            assertEquals(working ? 10 : 0, format.getInteger("time-lapse-fps", 0));
            new DispatchRunnable(3, codec, failure).run();
            // A codec error moves a working encoder to ERROR and records the exception; otherwise
            // state and error are left unchanged.
            assertSame(working ? MediaEncoder.State.ERROR : state, encoder.state);
            assertSame(working ? failure : null, encoder.error);
        }
        // With the codec callback flagged as reset, even a STARTED encoder ignores a format
        // change.
        encoder.state = MediaEncoder.State.STARTED;
        codec.isReset = true;
        new DispatchRunnable(4, codec, new MediaFormat()).run();
        assertTrue(events.isEmpty());
    }
}
