// Stand-in for the Flutter engine's DartExecutor: an in-process messenger that keeps each
// channel's call handler and stream handler by name, and plays the Dart side: it invokes methods,
// listens on event channels and answers the messages that native code sends.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class DartExecutor implements BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> callHandlers = new ConcurrentHashMap<>();
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    public final Map<String, Function<Object, Object>> dartHandlers = new ConcurrentHashMap<>();

    @Override
    public void setCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        put(callHandlers, channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        put(streamHandlers, channel, handler);
    }

    @Override
    public void send(String channel, Object message, BasicMessageChannel.Reply reply) {
        Function<Object, Object> dart = dartHandlers.get(channel);
        Object answer = dart == null ? null : dart.apply(message);
        if (reply != null) {
            reply.reply(answer);
        }
    }

    // Dart side: calls a method on a channel; the returned result holds the handler's answer once
    // it has given one.
    public MethodResult invokeMethod(String channel, String method, Object arguments) {
        MethodResult result = new MethodResult();
        MethodChannel.MethodCallHandler handler = callHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
        return result;
    }

    // Dart side: listens on an event channel; the returned list receives each event sent.
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = new CopyOnWriteArrayList<>();
        streamHandlers.get(channel).onListen(arguments, events::add);
        return events;
    }

    // Dart side: stops listening on an event channel.
    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel(null);
    }

    private static <T> void put(Map<String, T> handlers, String channel, T handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // The Dart side's view of a method call's result: keeps the one answer a handler gives.
    public static final class MethodResult implements MethodChannel.Result {
        public volatile boolean answered;
        public volatile boolean notImplemented;
        public volatile Object value;
        public volatile String errorCode;
        public volatile String errorMessage;
        public volatile Object errorDetails;

        @Override
        public void success(Object result) {
            answer();
            this.value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answer();
            this.errorCode = code;
            this.errorMessage = message;
            this.errorDetails = details;
        }

        @Override
        public void notImplemented() {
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
}
