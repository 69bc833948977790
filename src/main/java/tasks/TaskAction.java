package tasks;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;
import replies.ReplyCallback;
import support.ErrorFactory;

// Reply handlers tagged with a kind (8: reads a pigeon reply for a ReplyCallback).
public final class TaskAction implements BasicMessageChannel.Reply {
    public final int kind;
    public final ReplyCallback callback;

    public TaskAction(int kind, ReplyCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    // A list of more than one element is an error (code, message, details), any other list is
    // success (null), and anything else means the channel could not be reached.
    @Override
    public void reply(Object answer) {
        if (!(answer instanceof List)) {
            callback.accept(ErrorFactory.create("channel-error", "Unable to establish connection on channel.", ""));
            return;
        }
        List list = (List) answer;
        callback.accept(list.size() > 1
                ? ErrorFactory.create((String) list.get(0), (String) list.get(1), (String) list.get(2)) : null);
    }
}
