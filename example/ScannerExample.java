/*
 * Drives the app under Robolectric the way the Dart side would. It grants the Bluetooth connect
 * permission, registers one bonded scanner with the shadow adapter, builds MainActivity and asks
 * its messenger for the bonded devices. It then listens on the scan stream, sends a decode
 * broadcast and idles the main looper before printing what arrived.
 */
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import app.MainActivity;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app and plays the Dart side: bonded Bluetooth scanners, then a hardware scan.
@RunWith(RobolectricTestRunner.class)
public class ScannerExample {
    @Test
    public void run() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scanner).setName("SPP scanner");
        shadowOf(scanner).setBondState(BluetoothDevice.BOND_BONDED);
        // The shadow adapter now reports this device as its only bonded one.
        shadowOf(adapter).setBondedDevices(Set.of(scanner));
        // setup() takes the activity through onCreate, which creates the messenger and both
        // plugins used below.
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("bonded: " + app.messenger.invokeMethod("ru.delzon.auto/spp_scanner/methods", "getBondedDevices", null).value);
        // The listener is attached before the broadcast is sent, and the list is printed
        // afterwards.
        List<Object> scans = app.messenger.listen("urovo_scan_stream", null);
        app.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "4600000000008"));
        // Runs the work queued on the main looper, so work posted there by the broadcast has run
        // before the list is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("scans: " + scans);
    }
}
