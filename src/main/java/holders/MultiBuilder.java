package holders;

import collect.ListMultimapView;
import common.Require;
import java.util.List;
import rtsp.HeaderSet;

// Builds RTSP headers (kind 22: from raw "Name: value" lines; or from CSeq, user agent and session id).
// As a holder it keeps a value, e.g. a task to complete.
public final class MultiBuilder {
    public final ListMultimapView headers = new ListMultimapView();
    public final int kind;
    public Object value;

    public MultiBuilder(int kind) {
        this.kind = kind;
    }

    public MultiBuilder(int cSeq, String userAgent, String sessionId) {
        this(22);
        add("CSeq", String.valueOf(cSeq));
        if (userAgent != null) add("User-Agent", userAgent);
        if (sessionId != null) add("Session", sessionId);
    }

    public MultiBuilder add(String name, String value) {
        headers.put(HeaderSet.canonicalName(name.trim()), value.trim());
        return this;
    }

    public MultiBuilder addLines(List lines) {
        for (Object line : lines) {
            int colon = ((String) line).indexOf(':');
            Require.argument(colon > 0);
            add(((String) line).substring(0, colon), ((String) line).substring(colon + 1));
        }
        return this;
    }

    public HeaderSet build() {
        return new HeaderSet(this);
    }
}
