/*
 * Builds and sends RTSP requests for one session. Each request takes the next CSeq from
 * sender.number and seeds a MultiBuilder with that CSeq, the user agent and the session id, adding
 * Authorization when authInfo and credentials exist. It is stored in pending under its CSeq and
 * written line by line through the MessageWriter. Sender remembers the last request so retryLast
 * can resend it, e.g. after authInfo has been filled from a challenge. Static accessors give
 * outside code the pending map, the Sender, the URI and error dispatch.
 */
package rtsp;

import android.net.Uri;
import collect.FixedList;
import collect.ListBuilder;
import collect.ListMultimapView;
import dispatch.KindHandler;
import holders.MultiBuilder;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import records.IntRecord;

// An RTSP client session: sends requests, keeps them by CSeq until answered, and holds the auth state.
public final class RtspSession {
    private final Map<Integer, PendingRequest> pending = new ConcurrentHashMap<>();
    private final Sender messageSender = new Sender();
    /**
     * number is the next CSeq to use, starting at 0, and the third slot refers back to this
     * session.
     */
    public final IntRecord sender = new IntRecord(0, null, this);
    public final KindHandler sessionListener;
    public final MessageWriter channel;
    public final String userAgent;
    public final Executor executor;
    public Uri uri;
    public String userInfo;
    public MessageUtil.AuthInfo authInfo;
    public boolean authRequested;
    public boolean closed;
    public int state = -1;
    public String sessionId;

    // The user info of the URI is kept apart as the credentials. With a null executor writes run inline.
    public RtspSession(KindHandler listener, Uri uri, String userAgent, OutputStream output, Executor executor) {
        sessionListener = listener;
        listener.client = this;
        this.uri = MessageUtil.stripUserInfo(uri);
        // Reads the credentials from the constructor argument, because this.uri no longer carries
        // them.
        userInfo = MessageUtil.userInfo(uri);
        this.userAgent = userAgent;
        this.executor = executor;
        channel = new MessageWriter(output, this);
    }

    public static Map<Integer, PendingRequest> pendingRequests(RtspSession session) {
        return session.pending;
    }

    public static Sender messageSender(RtspSession session) {
        return session.messageSender;
    }

    public static Uri uriOf(RtspSession session) {
        return session.uri;
    }

    public static void dispatchError(RtspSession session, RtspPlaybackException error) {
        // The listener gets the exception's message as the failure text, along with the exception
        // itself.
        session.sessionListener.onFailure(error.getMessage(), error);
    }

    public final class Sender {
        private PendingRequest last;

        public void sendOptions(Uri uri, String sessionId) {
            send(4, uri, sessionId, null);
        }

        // Resends the last request with a new CSeq, and with Authorization once authInfo is known.
        public void retryLast() {
            // Call only after a send, since last is null before the first one. The Session header
            // comes from the stored headers, and the rest return through extra, so the builder's
            // fresh CSeq and any new Authorization win over the old values.
            send(last.method, last.uri, last.headers.value("Session"), last.headers);
        }

        // Headers of `extra` that the new request does not already have are copied into it.
        public void send(int method, Uri uri, String sessionId, HeaderSet extra) {
            // Post-increment, so the first request gets CSeq 0, the next gets 1, and so on.
            int cSeq = sender.number++;
            MultiBuilder builder = new MultiBuilder(cSeq, userAgent, sessionId);
            // Digest responses depend on the method and URI, so this header is computed again for
            // every request.
            if (authInfo != null && userInfo != null) builder.add("Authorization", authInfo.authorization(userInfo, method, uri));
            ListMultimapView headers = builder.headers;
            for (Object name : extra == null ? FixedList.empty() : extra.entries.keys()) {
                // Copies a name with all its values only when the builder has not set it, so a
                // header the builder already added keeps its new value.
                if (headers.valuesOf((String) name).isEmpty()) {
                    for (Object value : extra.entries.valuesOf((String) name)) headers.put((String) name, value);
                }
            }
            // last is replaced before writing, so retryLast repeats this request. pending keeps it
            // under its CSeq until the reply is matched.
            last = new PendingRequest(method, uri, builder.build());
            pending.put(cSeq, last);
            // The request line comes first, then one "Name: value" line per value in the
            // multimap's key order.
            ListBuilder lines = new ListBuilder().add(MessageUtil.methodName(method) + " " + uri + " RTSP/1.0");
            for (Object name : headers.keys()) {
                for (Object value : headers.valuesOf((String) name)) lines.add(name + ": " + value);
            }
            // The two empty entries supply the trailing line separators that close the header
            // block once the lines are joined.
            channel.send(lines.add("").add("").build());
        }
    }
}
