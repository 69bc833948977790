/*
 * Joins an RTSP message's lines with CRLF and encodes them as UTF-8. The bytes go to a
 * DispatchRunnable, which runs on the session's executor or on the calling thread.
 */
package rtsp;

import app.dispatch.DispatchRunnable;
import collect.RegularFixedList;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import joining.TextJoiner;

public final class MessageWriter {
    public final OutputStream output;
    public final RtspSession client;

    public MessageWriter(OutputStream output, RtspSession client) {
        this.output = output;
        this.client = client;
    }

    // The write runs on the client's executor, or inline when it has none.
    public void send(RegularFixedList lines) {
        // Joining and encoding happen on the caller's thread before dispatch, so only the finished
        // byte array goes to the executor.
        byte[] bytes = new TextJoiner(MessageUtil.LINE_SEPARATOR, 0).join(lines).getBytes(StandardCharsets.UTF_8);
        Runnable write = new DispatchRunnable(this, bytes, lines);
        if (client.executor == null) {
            write.run();
        } else {
            client.executor.execute(write);
        }
    }
}
