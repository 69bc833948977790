package connection;

// The outcome of a connection attempt: z is its code, 0 for success.
public final class ConnectionResult {
    public final int z;

    public ConnectionResult(int code) {
        this.z = code;
    }
}
