package rtsp;

import androidx.datastore.preferences.protobuf.k_2;

public final class UdpTransportException extends k_2 {
    public UdpTransportException(String message) {
        super(message);
    }
}
