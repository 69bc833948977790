package dispatch;

import holders.ListBox;
import holders.ValueBox;
import rtsp.HeaderSet;
import rtsp.PlayResponse;
import rtsp.RtspSession;
import session.SessionHeader;

// Kind 29: a DESCRIBE response (headers, parsed SDP). Made with no kind: an RTSP session's listener,
// which keeps its client and records what the session reports.
public final class KindHandler {
    public Object client;
    public HeaderSet headers;
    public Object description;
    public KindHandler described;
    public ListBox options;
    public PlayResponse played;
    public ValueBox setup;
    public int pauses;
    public String failure;
    public Exception failureCause;

    public KindHandler() {
    }

    public KindHandler(int kind, HeaderSet headers, Object description) {
        this.headers = headers;
        this.description = description;
    }

    public void onDescribe(KindHandler response) {
        described = response;
    }

    public void onOptions(ListBox methods) {
        options = methods;
    }

    public void onPause() {
        pauses++;
    }

    public void onPlay(PlayResponse response) {
        played = response;
    }

    // Later requests carry the session id that SETUP gave.
    public void onSetup(ValueBox session) {
        setup = session;
        ((RtspSession) client).sessionId = ((SessionHeader) session.value).id;
    }

    public void onFailure(String message, Exception cause) {
        failure = message;
        failureCause = cause;
    }
}
