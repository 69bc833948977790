/*
 * An immutable record of a sent request (method id, URI and headers), which Sender uses to resend
 * it.
 */
package rtsp;

import android.net.Uri;

public final class PendingRequest {
    public final int method;
    public final Uri uri;
    public final HeaderSet headers;

    public PendingRequest(int method, Uri uri, HeaderSet headers) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
    }
}
