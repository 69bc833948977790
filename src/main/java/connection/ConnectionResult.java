package connection;

// The outcome of a connection attempt: its error code is 0 for success.
public final class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int code) {
        this.errorCode = code;
    }
}
