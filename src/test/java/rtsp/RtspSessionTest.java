/*
 * Tests RtspSession by capturing each request it writes to out and feeding it server messages
 * through DispatchRunnable kind 17. The KindHandler listener records options, descriptions, play
 * results and failures. pending plants an outstanding request under a CSeq so that a response with
 * that CSeq is matched to its method; a response with no entry is dropped. From the checks, 4 is
 * OPTIONS, 2 DESCRIBE, 6 PLAY and 10 SETUP.
 */
package rtsp;

import static org.junit.Assert.*;

import android.net.Uri;
import app.dispatch.DispatchRunnable;
import collect.RegularFixedList;
import dispatch.KindHandler;
import holders.MultiBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtspSessionTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final KindHandler listener = new KindHandler();

    RtspSession open(String uri) {
        return new RtspSession(listener, Uri.parse(uri), "ua", out, null);
    }

    void receive(String... lines) {
        // One call carries one whole message; an empty line ends the headers and any lines after
        // it are the body.
        new DispatchRunnable(17, listener, new RegularFixedList((Object[]) lines)).run();
    }

    void pending(RtspSession session, int cSeq, int method, String transport) {
        MultiBuilder headers = new MultiBuilder(cSeq, "ua", null);
        if (transport != null) headers.add("Transport", transport);
        RtspSession.pendingRequests(session).put(cSeq, new PendingRequest(method, session.uri, headers.build()));
    }

    @Test
    public void optionsThenDescribe() {
        RtspSession session = open("rtsp://cam.local/live");
        RtspSession.messageSender(session).sendOptions(RtspSession.uriOf(session), null);
        assertEquals("OPTIONS rtsp://cam.local/live RTSP/1.0\r\nCSeq: 0\r\nUser-Agent: ua\r\n\r\n", out.toString());
        // Header names match in any case; the Public list becomes method codes in order, and the
        // unknown FOO is left out.
        receive("RTSP/1.0 200 OK", "cseq: 0", "public: OPTIONS, DESCRIBE, FOO, PLAY", "");
        assertEquals(Arrays.asList(4, 2, 6), listener.options.value);

        pending(session, 5, 2, null);
        String[] describe = {"RTSP/1.0 200 OK", "CSeq: 5", "Content-Type: application/sdp", "", "v=0", "s=Cam",
                "a=control:*", "m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000"};
        receive(describe);
        // The body is parsed as SDP: s= gives the session name, attributes before the first m=
        // line belong to the session, and each m= line starts a Media.
        SdpParser sdp = (SdpParser) listener.described.description;
        assertEquals("application/sdp", listener.described.headers.value("CONTENT-TYPE"));
        assertEquals("Cam", sdp.sessionName);
        assertEquals("*", sdp.attributes.valuesOf("control").get(0));
        SdpParser.Media video = sdp.media.get(0);
        assertEquals("video RTP/AVP 96", video.type + " " + video.protocol + " " + video.formats);
        assertEquals("96 H264/90000", video.attributes.valuesOf("rtpmap").get(0));
        // The answered request is gone, so a repeat (and an unknown CSeq) is dropped.
        listener.described = null;
        receive(describe);
        receive("RTSP/1.0 200 OK", "CSeq: 99", "");
        assertNull(listener.described);
        assertNull(listener.failure);
    }

    @Test
    public void unauthorizedIsRetriedOnceWithDigest() {
        // Credentials come from the URI's user info and are left out of the request line.
        RtspSession session = open("rtsp://user:pw@cam.local/live");
        RtspSession.messageSender(session).sendOptions(RtspSession.uriOf(session), null);
        out.reset();
        String[] challenge = {"RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"cam\"",
                "www-authenticate: Digest realm=\"cam\", nonce=\"abc\"", ""};
        receive(challenge);
        assertEquals("OPTIONS rtsp://cam.local/live RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\nAuthorization: Digest "
                + "username=\"user\", realm=\"cam\", nonce=\"abc\", uri=\"rtsp://cam.local/live\", "
                + "response=\"fc3f532409513fdf362c5a5086410533\"\r\n\r\n", out.toString());
        challenge[1] = "CSeq: 1";
        // A second 401, now for the retry, is not retried and ends as the method name and status.
        receive(challenge);
        assertEquals("OPTIONS 401", listener.failure);
    }

    @Test
    public void redirectsAndErrors() {
        RtspSession session = open("rtsp://cam.local/live");
        session.state = 2;
        pending(session, 0, 2, null);
        receive("RTSP/1.0 302 Moved", "CSeq: 0", "Location: rtsp://u2:p2@other.local/x", "");
        assertEquals(0, session.state);
        assertEquals("u2:p2", session.userInfo);
        // The new request goes to the Location host without its user info, which the session
        // keeps, and carries CSeq 0 since nothing was sent before.
        assertTrue(out.toString().startsWith("OPTIONS rtsp://other.local/x RTSP/1.0\r\nCSeq: 0\r\n"));
        receive("RTSP/1.0 301 Moved", "CSeq: 0", "");
        assertEquals("Redirection without new location.", listener.failure);

        pending(session, 2, 10, "RTP/AVP;unicast;client_port=5000-5001");
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 2", "");
        // A SETUP answered 461 for a UDP client_port transport carries a UdpTransportException as
        // cause.
        assertTrue(listener.failureCause instanceof UdpTransportException);
        assertEquals("SETUP 461", listener.failure);
        pending(session, 3, 6, null);
        receive("RTSP/1.0 404 Not Found", "CSeq: 3", "");
        assertEquals("PLAY 404", listener.failure);
    }

    @Test
    public void failedWriteReachesListenerUnlessClosed() {
        RtspSession session = new RtspSession(listener, Uri.parse("rtsp://cam.local/live"), "ua", new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("Broken pipe");
            }
        }, null);
        // While the session is closed the write failure is not reported; once open again its
        // message reaches the listener.
        session.closed = true;
        RtspSession.messageSender(session).sendOptions(RtspSession.uriOf(session), null);
        assertNull(listener.failure);
        session.closed = false;
        RtspSession.messageSender(session).sendOptions(RtspSession.uriOf(session), null);
        assertEquals("Broken pipe", listener.failure);
    }

    @Test
    public void playTimingsAndServerRequest() {
        RtspSession session = open("rtsp://cam.local/live");
        pending(session, 1, 10, "RTP/AVP/TCP;interleaved=0-1");
        receive("RTSP/1.0 200 OK", "CSeq: 1", "Session: s1;timeout=30", "Transport: RTP/AVP/TCP;interleaved=0-1", "");
        // The session id is the Session value up to its first parameter, without the timeout.
        assertEquals("s1", session.sessionId);
        pending(session, 2, 6, null);
        receive("RTSP/1.0 200 OK", "CSeq: 2", "Range: npt=1.5-", "RTP-Info: url=track1;seq=5;rtptime=900", "");
        // npt=1.5- gives a start of 1500 ms, and the relative track URL is joined to the session
        // URI with a slash.
        assertEquals(1500, listener.played.range.startMs);
        TrackTiming timing = (TrackTiming) listener.played.timings.get(0);
        assertEquals("rtsp://cam.local/live/track1 5 900", timing.url + " " + timing.seq + " " + timing.rtpTime);
        pending(session, 3, 6, null);
        receive("RTSP/1.0 200 OK", "CSeq: 3", "RTP-Info: url=track1;seq=x", "");
        // Without a Range header the range is TimeRange.DEFAULT, and a non-numeric seq leaves no
        // timings.
        assertSame(TimeRange.DEFAULT, listener.played.range);
        assertTrue(listener.played.timings.isEmpty());

        receive("GET_PARAMETER rtsp://cam.local/live RTSP/1.0", "CSeq: 7", "");
        // A request from the server gets 405 with its own CSeq, the user agent and the session id.
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\nSession: s1\r\n\r\n", out.toString());
        assertEquals(8, session.sender.number);
    }
}
