// Stand-in for the Flutter engine's DartExecutor: an in-process messenger that keeps each
// channel's call handler and stream handler by name, and plays the Dart side: it invokes methods,
// listens on event channels and answers the messages that native code sends.
package N5;

import R6.s_2;
import W5.o_2;
import X5.f_2;
import X5.i_2;
import X5.n_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class h implements f_2 {
    public final Map<String, X5.o_2> callHandlers = new ConcurrentHashMap<>();
    public final Map<String, i_2> streamHandlers = new ConcurrentHashMap<>();
    public final Map<String, Function<Object, Object>> dartHandlers = new ConcurrentHashMap<>();

    @Override
    public void setCallHandler(String channel, X5.o_2 handler) {
        put(callHandlers, channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, i_2 handler) {
        put(streamHandlers, channel, handler);
    }

    @Override
    public void send(String channel, Object message, s_2 reply) {
        Function<Object, Object> dart = dartHandlers.get(channel);
        Object answer = dart == null ? null : dart.apply(message);
        if (reply != null) {
            reply.h(answer);
        }
    }

    // Dart side: calls a method on a channel; the returned result holds the handler's answer once
    // it has given one.
    public o_2 invokeMethod(String channel, String method, Object arguments) {
        o_2 result = new o_2();
        X5.o_2 handler = callHandlers.get(channel);
        if (handler == null) {
            result.a();
        } else {
            handler.onMethodCall(new n_2(method, arguments), result);
        }
        return result;
    }

    // Dart side: listens on an event channel; the returned list receives each event sent.
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = new CopyOnWriteArrayList<>();
        streamHandlers.get(channel).p(arguments, events::add);
        return events;
    }

    // Dart side: stops listening on an event channel.
    public void cancel(String channel) {
        streamHandlers.get(channel).z();
    }

    private static <T> void put(Map<String, T> handlers, String channel, T handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
