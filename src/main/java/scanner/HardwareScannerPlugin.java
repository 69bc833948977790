package scanner;

import app.upload.ScanBroadcastReceiver;

import G6.j_2;

import X5.h;
import X5.i_2;
import X5.n_2;
import X5.o_2;
import X5.p_2;
import X5.q_2;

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

import u6.f_2;
import u6.s_2;
import u6.v_2;

public final class HardwareScannerPlugin implements i_2, o_2 {
    public static final Set scanActions = v_2.b(new String[]{"android.intent.ACTION_DECODE_DATA", "android.device.ScanManager.ACTION_DECODE", "com.example.SCAN"});

    public final Context context;
    public final W3.a_2 scanChannel;
    public final q_2 controlChannel;
    public final Handler handler;
    public h eventSink;
    public final f_2 pendingEvents;
    public final ScanBroadcastReceiver scanReceiver;
    public boolean ready;
    public boolean registered;

    public HardwareScannerPlugin(Context context, N5.h binaryMessenger) {
        this.context = context;
        this.scanChannel = new W3.a_2(binaryMessenger, "urovo_scan_stream");
        this.controlChannel = new q_2(binaryMessenger, "eyoyo_scanner_control");
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingEvents = new f_2(0);
        this.scanReceiver = new ScanBroadcastReceiver(3, this);
        this.scanChannel.X(this);
        this.controlChannel.b(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.uc.scanner.result");
        Iterator it = scanActions.iterator();
        while (it.hasNext()) {
            filter.addAction((String) it.next());
        }
        ScanBroadcastReceiver receiver = this.scanReceiver;
        if (Build.VERSION.SDK_INT >= 33) {
            com.dexterous.flutterlocalnotifications.b_2.t(this.context, receiver, filter);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        this.registered = true;
        Log.i("HardwareScanner", "Hardware scanner BroadcastReceiver registered");
    }

    @Override
    public void onMethodCall(n_2 call, p_2 result) {
        String str = call.a;
        if (j_2.a(str, "startScan")) {
            this.context.sendBroadcast(new Intent("com.uc.scanner.trigger.START"));
            ((W5.o_2) result).c(null);
        } else if (j_2.a(str, "stopScan")) {
            this.context.sendBroadcast(new Intent("com.uc.scanner.trigger.STOP"));
            ((W5.o_2) result).c(null);
        } else {
            ((W5.o_2) result).a();
        }
    }

    @Override
    public void p(Object arguments, h events) {
        this.eventSink = events;
        while (!this.pendingEvents.isEmpty()) {
            events.c(this.pendingEvents.removeFirst());
        }
    }

    @Override
    public void z() {
        this.eventSink = null;
    }

    public static void logUnknownPayload(Intent intent, String expectedKey) {
        BaseBundle extras = intent.getExtras();
        Set<String> keys = extras == null ? null : extras.keySet();
        List sorted = keys == null ? null : u6.h.l(keys);
        String string = sorted == null ? null : u6.h.j(sorted, null, null, null, null, 63);
        String actualExtras = string == null ? "" : string;
        Log.w("HardwareScanner", "Unknown payload: Broadcast Action=" + intent.getAction() + ", expected key=" + expectedKey + ", actual extras=[" + actualExtras + "]");
    }

    public static Map buildScanResult(int type, int length, String data, String extra) {
        return s_2.f(new t6.f_2[]{new t6.f_2("code", data), new t6.f_2("type", Integer.valueOf(type)), new t6.f_2("length", Integer.valueOf(length)), new t6.f_2("source", extra)});
    }
}
