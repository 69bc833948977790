/*
 * Connects Flutter to a Bluetooth classic device over an RFCOMM socket, with a method channel for
 * commands and an event channel for notifications. onAttachedToEngine wires both channels, and
 * onMethodCall dispatches each command: status queries are answered inline, and connect requests
 * go to a single-thread executor. connect drops any earlier link, opens a socket, sends a
 * "connection" event and queues a read job over the new input stream on that same executor.
 * disconnect clears the reading flag and closes the stream and socket. The socket and stream
 * fields are volatile so that a write on one thread is seen by readers on another.
 */
package scanner;

import app.upload.DeviceComparator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import androidx.core.content.ContextCompat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import tasks.BackgroundTask;

public final class BluetoothSppScannerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    public Context context;
    public MethodChannel methodChannel;
    public EventChannel eventChannel;
    public EventChannel.EventSink eventSink;
    /**
     * Bound to the main looper, so sendEvent hands events to the main thread whichever thread
     * calls it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Resolved on the first getValue call and may be null where Bluetooth is absent, which is why
     * every caller checks for null.
     */
    public final Lazy bluetoothAdapter = LazyKt.lazy(new LazyInitializer(4));
    /**
     * One worker thread runs queued jobs one at a time in submission order, so connect jobs and
     * read jobs submitted here never run at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set true just before a read job is queued, and set false by disconnect before the stream is
     * closed.
     */
    public final AtomicBoolean reading = new AtomicBoolean(false);
    public volatile BluetoothSocket socket;
    public volatile InputStream inputStream;

    /**
     * The checks run in order: adapter present, adapter enabled, permission granted. Each failure
     * throws an IllegalStateException with its own message. Any failure, including a checked
     * IOException from the socket, leaves through rethrowUnchecked with its type unchanged.
     */
    public final void connect(String address, String uuidString) {
        try {
            boolean hasPermissions;
            BluetoothAdapter adapter = (BluetoothAdapter) bluetoothAdapter.getValue();
            if (adapter == null) {
                throw new IllegalStateException("Bluetooth not supported");
            }
            if (!adapter.isEnabled()) {
                throw new IllegalStateException("Bluetooth is disabled");
            }
            hasPermissions = hasPermissions();
            if (!hasPermissions) {
                throw new IllegalStateException("Bluetooth permission not granted");
            }
            // Any link that is already held is released first, so at most one socket and stream
            // are kept.
            disconnect();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            UUID uuid = UUID.fromString(uuidString);
            // Discovery is stopped because a running scan competes with the connection attempt.
            adapter.cancelDiscovery();
            BluetoothSocket createRfcommSocketToServiceRecord = device.createRfcommSocketToServiceRecord(uuid);
            try {
                createRfcommSocketToServiceRecord.connect();
            } catch (IOException e) {
                // The failed socket is closed so it is not left open, and the original exception
                // is then rethrown.
                createRfcommSocketToServiceRecord.close();
                throw e;
            }
            // The fields are set only after connect succeeds, so a failed attempt leaves both
            // null, since disconnect has already cleared them.
            this.socket = createRfcommSocketToServiceRecord;
            this.inputStream = createRfcommSocketToServiceRecord.getInputStream();
            // A null name or address becomes "", so the payload never carries null values. For
            // example, an unnamed device reports name "".
            sendEvent("connection", MapsKt.mapOf(new Pair("status", "connected"), new Pair("address", device.getAddress() == null ? "" : device.getAddress()), new Pair("name", device.getName() == null ? "" : device.getName())));
            // The volatile field is copied into a local, so the check and the job both use the
            // same stream even if disconnect clears the field meanwhile.
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                this.reading.set(true);
                DispatchRunnable localRunnable = new DispatchRunnable(15, this, inputStream);
                this.executor.execute(localRunnable);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The flag is cleared first, then the stream is closed and then the socket. Close errors are
     * swallowed, so both fields always end null. This is harmless when nothing is connected.
     */
    public final void disconnect() {
        this.reading.set(false);
        try {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
        }
        this.inputStream = null;
        try {
            BluetoothSocket bluetoothSocket = this.socket;
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (Exception e2) {
        }
        this.socket = null;
    }

    public final void sendEvent(String type, Map payload) {
        // The payload is wrapped as a two-key map, {type, payload}, before being posted to the
        // main-thread handler.
        final Map event = MapsKt.mapOf(new Pair("type", type), new Pair("payload", payload));
        this.handler.post(new DispatchRunnable(16, this, event));
    }

    /**
     * Returns an empty list when there is no adapter, but throws when the permission is missing.
     * onMethodCall turns that exception into an error reply. Each bonded device becomes a map with
     * name and address (null becomes "") and the integer bondState and type.
     */
    public final List getBondedDevices() {
        BluetoothAdapter adapter = (BluetoothAdapter) this.bluetoothAdapter.getValue();
        if (adapter == null) {
            return CollectionsKt.emptyList();
        }
        if (!hasPermissions()) {
            throw new IllegalStateException("Bluetooth permission not granted");
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded == null) {
            bonded = SetsKt.emptySet();
        }
        // The list's capacity is taken from the set's size.
        List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(bonded, 10));
        for (BluetoothDevice device : bonded) {
            Pair[] fields = new Pair[4];
            fields[0] = new Pair("name", device.getName() == null ? "" : device.getName());
            fields[1] = new Pair("address", device.getAddress() == null ? "" : device.getAddress());
            fields[2] = new Pair("bondState", Integer.valueOf(device.getBondState()));
            fields[3] = new Pair("type", Integer.valueOf(device.getType()));
            Map devicePayload = MapsKt.mapOf(fields);
            list.add(devicePayload);
        }
        DeviceComparator comparator = new DeviceComparator(2);
        List sortedDevices;
        // Lists of zero or one device are copied without sorting. Longer lists are sorted as an
        // array by DeviceComparator and returned as a list view over that array.
        if (list.size() <= 1) {
            sortedDevices = CollectionsKt.toList(list);
        } else {
            Object[] devices = list.toArray(new Object[0]);
            if (devices.length > 1) {
                Arrays.sort(devices, comparator);
            }
            sortedDevices = ArraysKt.asList(devices);
        }
        return sortedDevices;
    }

    /**
     * Returns false when there is no context, that is before attach or after detach. From API 31
     * (S) the runtime BLUETOOTH_CONNECT grant is required. Older versions always report true.
     */
    public final boolean hasPermissions() {
        Context appCtx = this.context;
        if (appCtx == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean granted = ContextCompat.checkSelfPermission(appCtx, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
            return granted;
        }
        return true;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The application context is kept rather than an activity, so the plugin is not tied to
        // one screen.
        this.context = binding.getApplicationContext();
        BinaryMessenger messenger = binding.getBinaryMessenger();
        MethodChannel channel = new MethodChannel(messenger, "ru.delzon.auto/spp_scanner/methods");
        this.methodChannel = channel;
        channel.setMethodCallHandler(this);
        EventChannel events = new EventChannel(messenger, "ru.delzon.auto/spp_scanner/events");
        this.eventChannel = events;
        events.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Any open link is closed before the channels are released. Nulling the context last makes
        // hasPermissions report false from then on.
        disconnect();
        MethodChannel channel = this.methodChannel;
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        this.methodChannel = null;
        EventChannel events = this.eventChannel;
        if (events != null) {
            events.setStreamHandler(null);
        }
        this.eventChannel = null;
        this.eventSink = null;
        this.context = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Object btAddress;
        boolean enabled;
        Object uuid;
        boolean connected;
        String method = call.method;
        if (method != null) {
            switch (method) {
                case "isSupported":
                    // Reports true only when an adapter exists.
                    boolean supported = ((BluetoothAdapter) this.bluetoothAdapter.getValue()) != null;
                    result.success(Boolean.valueOf(supported));
                    return;
                case "isEnabled":
                    BluetoothAdapter adapter = (BluetoothAdapter) this.bluetoothAdapter.getValue();
                    if (adapter != null) {
                        enabled = adapter.isEnabled();
                    } else {
                        enabled = false;
                    }
                    result.success(Boolean.valueOf(enabled));
                    return;
                case "hasPermissions":
                    Boolean hasPermissions = hasPermissions();
                    result.success(hasPermissions);
                    return;
                case "getBondedDevices":
                    // Failures, including a missing permission, are returned as
                    // BONDED_DEVICES_ERROR with the exception's message.
                    try {
                        List list = getBondedDevices();
                        result.success(list);
                    } catch (Exception e) {
                        result.error("BONDED_DEVICES_ERROR", e.getMessage(), null);
                    }
                    return;
                case "connect":
                    btAddress = call.argument("address");
                    uuid = call.argument("uuid");
                    // A fixed default UUID is used when the caller gives none, but the address has
                    // no default.
                    if (uuid == null) {
                        uuid = "00001101-0000-1000-8000-00805F9B34FB";
                    }
                    String address = (String) btAddress;
                    String uuidString = (String) uuid;
                    // A missing or blank address, such as "  ", is rejected at once with
                    // INVALID_ARGUMENT. Otherwise the work is queued on the executor, which
                    // receives the result object and so answers later.
                    if (address == null || StringsKt.isBlank(address)) {
                        result.error("INVALID_ARGUMENT", "address is required", null);
                        return;
                    } else {
                        this.executor.execute(new BackgroundTask(this, address, uuidString, result, 8));
                        return;
                    }
                case "disconnect":
                    try {
                        disconnect();
                        result.success(Boolean.TRUE);
                    } catch (Exception e2) {
                        result.error("DISCONNECT_ERROR", e2.getMessage(), null);
                    }
                    return;
                case "isConnected":
                    // Reports the socket's own connection state, or false when no socket is held.
                    BluetoothSocket bluetoothSocket = this.socket;
                    if (bluetoothSocket != null) {
                        connected = bluetoothSocket.isConnected();
                    } else {
                        connected = false;
                    }
                    result.success(Boolean.valueOf(connected));
                    return;
                // Both unknown method names and a null method reach notImplemented.
                default:
                    result.notImplemented();
                    return;
            }
        }
        result.notImplemented();
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Only the latest sink is kept, and a new listener replaces the earlier one.
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
