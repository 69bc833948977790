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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new N5.h();
        hardwareScanner = new HardwareScannerPlugin(this, messenger);
        sppScanner = new BluetoothSppScannerPlugin();
        sppScanner.onAttachedToEngine(new T5.a_2(getApplicationContext(), messenger));
    }
}
