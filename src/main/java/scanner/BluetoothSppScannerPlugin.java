package scanner;

import app.upload.DeviceComparator;

import X5.h;
import X5.i_2;
import X5.n_2;
import X5.o_2;
import X5.q_2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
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

import t6.f_2;
import t6.j_2;

import tasks.BackgroundTask;

import u6.g_2;
import u6.p_2;
import u6.s_2;

import unnamed.LazyInitializer;

public final class BluetoothSppScannerPlugin implements T5.b_2, o_2, i_2 {
    public Context context;
    public q_2 methodChannel;
    public W3.a_2 eventChannel;
    public h eventSink;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final j_2 bluetoothAdapter = new j_2(new LazyInitializer(4));
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean reading = new AtomicBoolean(false);
    public volatile BluetoothSocket socket;
    public volatile InputStream inputStream;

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
            disconnect();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            UUID uuid = UUID.fromString(uuidString);
            adapter.cancelDiscovery();
            BluetoothSocket createRfcommSocketToServiceRecord = device.createRfcommSocketToServiceRecord(uuid);
            try {
                createRfcommSocketToServiceRecord.connect();
            } catch (IOException e) {
                createRfcommSocketToServiceRecord.close();
                throw e;
            }
            this.socket = createRfcommSocketToServiceRecord;
            this.inputStream = createRfcommSocketToServiceRecord.getInputStream();
            sendEvent("connection", s_2.f(new f_2("status", "connected"), new f_2("address", device.getAddress() == null ? "" : device.getAddress()), new f_2("name", device.getName() == null ? "" : device.getName())));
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
        final Map event = s_2.f(new f_2[]{new f_2("type", type), new f_2("payload", payload)});
        this.handler.post(new DispatchRunnable(16, this, event));
    }

    public final List getBondedDevices() {
        BluetoothAdapter adapter = (BluetoothAdapter) this.bluetoothAdapter.getValue();
        if (adapter == null) {
            return p_2.y;
        }
        if (!hasPermissions()) {
            throw new IllegalStateException("Bluetooth permission not granted");
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded == null) {
            bonded = u6.r_2.y;
        }
        List list = new ArrayList(u6.j_2.d(bonded, 10));
        for (BluetoothDevice device : bonded) {
            f_2[] fields = new f_2[4];
            fields[0] = new f_2("name", device.getName() == null ? "" : device.getName());
            fields[1] = new f_2("address", device.getAddress() == null ? "" : device.getAddress());
            fields[2] = new f_2("bondState", Integer.valueOf(device.getBondState()));
            fields[3] = new f_2("type", Integer.valueOf(device.getType()));
            Map devicePayload = s_2.f(fields);
            list.add(devicePayload);
        }
        DeviceComparator comparator = new DeviceComparator(2);
        List sortedDevices;
        if (list.size() <= 1) {
            sortedDevices = u6.h.n(list);
        } else {
            Object[] devices = list.toArray(new Object[0]);
            if (devices.length > 1) {
                Arrays.sort(devices, comparator);
            }
            sortedDevices = g_2.a(devices);
        }
        return sortedDevices;
    }

    public final boolean hasPermissions() {
        Context appCtx = this.context;
        if (appCtx == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            boolean granted = k0.g_2.a(appCtx, "android.permission.BLUETOOTH_CONNECT") == 0;
            return granted;
        }
        return true;
    }

    @Override
    public void onAttachedToEngine(T5.a_2 binding) {
        this.context = binding.a;
        X5.f_2 messenger = binding.c;
        q_2 channel = new q_2(messenger, "ru.delzon.auto/spp_scanner/methods");
        this.methodChannel = channel;
        channel.b(this);
        W3.a_2 events = new W3.a_2(messenger, "ru.delzon.auto/spp_scanner/events");
        this.eventChannel = events;
        events.X(this);
    }

    @Override
    public void onDetachedFromEngine(T5.a_2 binding) {
        disconnect();
        q_2 channel = this.methodChannel;
        if (channel != null) {
            channel.b(null);
        }
        this.methodChannel = null;
        W3.a_2 events = this.eventChannel;
        if (events != null) {
            events.X(null);
        }
        this.eventChannel = null;
        this.eventSink = null;
        this.context = null;
    }

    @Override
    public void onMethodCall(n_2 call, X5.p_2 result) {
        Object btAddress;
        boolean enabled;
        Object uuid;
        boolean connected;
        String method = call.a;
        if (method != null) {
            switch (method) {
                case "isSupported":
                    boolean supported = ((BluetoothAdapter) this.bluetoothAdapter.getValue()) != null;
                    ((W5.o_2) result).c(Boolean.valueOf(supported));
                    return;
                case "isEnabled":
                    BluetoothAdapter adapter = (BluetoothAdapter) this.bluetoothAdapter.getValue();
                    if (adapter != null) {
                        enabled = adapter.isEnabled();
                    } else {
                        enabled = false;
                    }
                    ((W5.o_2) result).c(Boolean.valueOf(enabled));
                    return;
                case "hasPermissions":
                    Boolean hasPermissions = hasPermissions();
                    ((W5.o_2) result).c(hasPermissions);
                    return;
                case "getBondedDevices":
                    try {
                        List list = getBondedDevices();
                        ((W5.o_2) result).c(list);
                    } catch (Exception e) {
                        ((W5.o_2) result).b("BONDED_DEVICES_ERROR", e.getMessage(), null);
                    }
                    return;
                case "connect":
                    btAddress = call.a("address");
                    uuid = call.a("uuid");
                    if (uuid == null) {
                        uuid = "00001101-0000-1000-8000-00805F9B34FB";
                    }
                    String str = (String) btAddress;
                    String str2 = (String) uuid;
                    if (str == null || M6.f_2.m(str)) {
                        ((W5.o_2) result).b("INVALID_ARGUMENT", "address is required", null);
                        return;
                    } else {
                        this.executor.execute(new BackgroundTask(this, str, str2, (W5.o_2) result, 8));
                        return;
                    }
                case "disconnect":
                    try {
                        disconnect();
                        ((W5.o_2) result).c(Boolean.TRUE);
                    } catch (Exception e2) {
                        ((W5.o_2) result).b("DISCONNECT_ERROR", e2.getMessage(), null);
                    }
                    return;
                case "isConnected":
                    BluetoothSocket bluetoothSocket = this.socket;
                    if (bluetoothSocket != null) {
                        connected = bluetoothSocket.isConnected();
                    } else {
                        connected = false;
                    }
                    ((W5.o_2) result).c(Boolean.valueOf(connected));
                    return;
                default:
                    ((W5.o_2) result).a();
                    return;
            }
        }
        ((W5.o_2) result).a();
    }

    @Override
    public void p(Object arguments, h events) {
        this.eventSink = events;
    }

    @Override
    public void z() {
        this.eventSink = null;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
