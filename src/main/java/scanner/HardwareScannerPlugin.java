/*
 * Forwards hardware barcode-scanner broadcasts to Flutter. The constructor wires an event channel
 * for scan results and a method channel for start and stop commands, then registers a broadcast
 * receiver for a fixed set of scan actions. Events queued in pendingEvents while no Dart listener
 * exists are flushed in order once onListen arrives. Start and stop commands go out as broadcast
 * intents, and the reply does not wait for any scan.
 */
package scanner;

import app.upload.ScanBroadcastReceiver;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HardwareScannerPlugin implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    /**
     * These actions join "com.uc.scanner.result" in the receiver's filter.
     */
    public static final Set scanActions = SetsKt.setOf("android.intent.ACTION_DECODE_DATA", "android.device.ScanManager.ACTION_DECODE", "com.example.SCAN");

    public final Context context;
    public final EventChannel scanChannel;
    public final MethodChannel controlChannel;
    public final Handler handler;
    public EventChannel.EventSink eventSink;
    /**
     * A FIFO buffer of events waiting for a listener, drained from the front.
     */
    public final ArrayDeque pendingEvents;
    public final ScanBroadcastReceiver scanReceiver;
    public boolean ready;
    public boolean registered;

    public HardwareScannerPlugin(Context context, DartExecutor binaryMessenger) {
        this.context = context;
        this.scanChannel = new EventChannel(binaryMessenger, "urovo_scan_stream");
        this.controlChannel = new MethodChannel(binaryMessenger, "eyoyo_scanner_control");
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingEvents = new ArrayDeque(0);
        this.scanReceiver = new ScanBroadcastReceiver(3, this);
        this.scanChannel.setStreamHandler(this);
        this.controlChannel.setMethodCallHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.uc.scanner.result");
        Iterator it = scanActions.iterator();
        while (it.hasNext()) {
            filter.addAction((String) it.next());
        }
        ScanBroadcastReceiver receiver = this.scanReceiver;
        // Android 13 and later take an explicit export flag. RECEIVER_EXPORTED lets broadcasts
        // sent by other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        this.registered = true;
        Log.i("HardwareScanner", "Hardware scanner BroadcastReceiver registered");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        // Each command only sends its broadcast and replies success with null. Any other method
        // gets notImplemented.
        if (Intrinsics.areEqual(method, "startScan")) {
            this.context.sendBroadcast(new Intent("com.uc.scanner.trigger.START"));
            result.success(null);
        } else if (Intrinsics.areEqual(method, "stopScan")) {
            this.context.sendBroadcast(new Intent("com.uc.scanner.trigger.STOP"));
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
        // The backlog is sent to the new sink in arrival order, before any later event, and the
        // queue is left empty.
        while (!this.pendingEvents.isEmpty()) {
            events.success(this.pendingEvents.removeFirst());
        }
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    /**
     * The extra keys are logged sorted, so extras {b, a} print as "a, b". With no extras the
     * brackets are empty. A limit of -1 means the list is never truncated.
     */
    public static void logUnknownPayload(Intent intent, String expectedKey) {
        BaseBundle extras = intent.getExtras();
        Set<String> keys = extras == null ? null : extras.keySet();
        List sorted = keys == null ? null : CollectionsKt.sorted(keys);
        String joined = sorted == null ? null : CollectionsKt.joinToString(sorted, ", ", "", "", -1, "...", null);
        String actualExtras = joined == null ? "" : joined;
        Log.w("HardwareScanner", "Unknown payload: Broadcast Action=" + intent.getAction() + ", expected key=" + expectedKey + ", actual extras=[" + actualExtras + "]");
    }

    /**
     * Builds a four-key map: code holds the data, type and length are boxed ints, and source holds
     * extra.
     */
    public static Map buildScanResult(int type, int length, String data, String extra) {
        return MapsKt.mapOf(new Pair("code", data), new Pair("type", Integer.valueOf(type)), new Pair("length", Integer.valueOf(length)), new Pair("source", extra));
    }
}
