// Stand-in for the Flutter engine's Result implementation: keeps the one answer a handler gives
// (c = success, b = error, a = not implemented) for the Dart side to read.
package W5;

import X5.p_2;

public final class o_2 implements p_2 {
    public volatile boolean answered;
    public volatile boolean notImplemented;
    public volatile Object value;
    public volatile String errorCode;
    public volatile String errorMessage;
    public volatile Object errorDetails;

    public void c(Object result) {
        answer();
        this.value = result;
    }

    public void b(String code, String message, Object details) {
        answer();
        this.errorCode = code;
        this.errorMessage = message;
        this.errorDetails = details;
    }

    public void a() {
        answer();
        this.notImplemented = true;
    }

    private void answer() {
        if (answered) {
            throw new IllegalStateException("Reply already submitted");
        }
        answered = true;
    }
}
