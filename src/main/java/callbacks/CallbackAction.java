package callbacks;

import consumers.ValueConsumer;

import recording.EncoderSession;

// Kind 5: the result of providing a session's surface; a refused surface closes the session.
public final class CallbackAction implements ValueConsumer {
    public final int kind;
    public final Object target;

    public CallbackAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        if (kind != 5) {
            throw new IllegalStateException("Unknown kind: " + kind);
        }
        if (!Boolean.TRUE.equals(result)) {
            ((EncoderSession) target).close();
        }
    }
}
