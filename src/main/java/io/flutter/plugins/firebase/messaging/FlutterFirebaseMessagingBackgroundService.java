package io.flutter.plugins.firebase.messaging;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

// Handles messages received while the app is in the background, on the background isolate.
public final class FlutterFirebaseMessagingBackgroundService {
    public static final String CHANNEL = "plugins.flutter.io/firebase_messaging_background";
    public static final BackgroundExecutor flutterBackgroundExecutor = new BackgroundExecutor();

    public static final class BackgroundExecutor {
        // The messenger of the background isolate's engine.
        public final DartExecutor messenger = new DartExecutor();

        // Sends the message in the intent's extras to Dart; the latch is counted down on Dart's reply.
        public void executeDartCallbackInBackgroundIsolate(Intent intent, CountDownLatch latch) {
            Map<String, Object> message = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    message.put(key, extras.get(key));
                }
            }
            Map<String, Object> args = new HashMap<>();
            args.put("message", message);
            messenger.send(CHANNEL, new MethodCall("MessagingBackground#onMessage", args), answer -> {
                if (latch != null) {
                    latch.countDown();
                }
            });
        }
    }
}
