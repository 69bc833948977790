package app;

import android.app.Activity;
import android.os.Bundle;

import scanner.BluetoothSppScannerPlugin;
import scanner.HardwareScannerPlugin;

// The app's start: the engine's messenger and both scanner plugins.
public class MainActivity extends Activity {
    public N5.h messenger;
    public HardwareScannerPlugin hardwareScanner;
    public BluetoothSppScannerPlugin sppScanner;
    public T5.a_2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new N5.h();
        hardwareScanner = new HardwareScannerPlugin(this, messenger);
        sppScanner = new BluetoothSppScannerPlugin();
        binding = new T5.a_2(getApplicationContext(), messenger);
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
