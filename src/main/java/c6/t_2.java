package c6;

// The error a Pigeon call answers with: code, message and details.
public final class t_2 extends RuntimeException {
    public final String code;
    public final Object details;

    public t_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
