package app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import scanner.BluetoothSppScannerPlugin;
import scanner.HardwareScannerPlugin;

// The app's start: the engine's messenger and both scanner plugins.
public class MainActivity extends Activity {
    public DartExecutor messenger;
    public HardwareScannerPlugin hardwareScanner;
    public BluetoothSppScannerPlugin sppScanner;
    public FlutterPlugin.FlutterPluginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new DartExecutor();
        hardwareScanner = new HardwareScannerPlugin(this, messenger);
        sppScanner = new BluetoothSppScannerPlugin();
        binding = new FlutterPlugin.FlutterPluginBinding(getApplicationContext(), messenger);
        sppScanner.onAttachedToEngine(binding);
    }

    // The engine goes with the activity: the plugins let go of the device and the channels.
    @Override
    protected void onDestroy() {
        sppScanner.onDetachedFromEngine(binding);
        unregisterReceiver(hardwareScanner.scanReceiver);
        super.onDestroy();
    }
}
