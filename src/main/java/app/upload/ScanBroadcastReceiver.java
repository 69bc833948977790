/*
 * Turns scanner broadcasts into scan results for HardwareScannerPlugin. Only kind 3 is handled: it
 * reads the barcode text, type and length from the intent's extras and posts a dispatch to the
 * plugin's handler.
 */
package app.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.DispatchRunnable;

import scanner.HardwareScannerPlugin;

public final class ScanBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final HardwareScannerPlugin plugin;

    public ScanBroadcastReceiver(int kind, HardwareScannerPlugin plugin) {
        this.kind = kind;
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3:
                String code = intent.getStringExtra("barcode_string");
                // A broadcast without barcode text is logged and dropped.
                if (code == null) {
                    HardwareScannerPlugin.logUnknownPayload(intent, "barcode_string");
                    return;
                }
                int type = intent.getIntExtra("barcodeType", 0);
                // A missing length defaults to the text's length; e.g. "4600000000008" gives 13.
                int length = intent.getIntExtra("length", code.length());
                // The result is posted to the plugin's handler rather than delivered here, and it
                // carries the intent's action.
                plugin.handler.post(new DispatchRunnable(14, plugin, HardwareScannerPlugin.buildScanResult(type, length, code, intent.getAction())));
                return;
        }
    }
}
