package camerax;

public final class ChannelErrors {
    // Builds a channel error and reports it to the error sink.
    public static FlutterError report(String code, String message, String details) {
        FlutterError error = new FlutterError(code, message, details);
        ErrorSink.report(error);
        return error;
    }
}
