package replies;

// Receivers of a pigeon call's outcome (kind 5: postMessage's, which keeps it: null on success,
// else the FlutterError).
public final class ReplyCallback {
    public final int kind;
    public volatile boolean replied;
    public volatile Object result;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    public void accept(Object result) {
        this.result = result;
        replied = true;
    }
}
