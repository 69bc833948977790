/*
 * An RtspPlaybackException built from a message alone, with no cause.
 */
package rtsp;

public final class UdpTransportException extends RtspPlaybackException {
    public UdpTransportException(String message) {
        super(message);
    }
}
