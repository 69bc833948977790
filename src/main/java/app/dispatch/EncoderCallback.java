package app.dispatch;

import output.FormatEvent;

// The encoder's client; it is called on the encoder's callbackExecutor.
public interface EncoderCallback {
    void onFormatChanged(FormatEvent event);

    void onEncodedData(EncodedData data);
}
