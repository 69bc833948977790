/*
 * Starts MainActivity with Bluetooth switched on and tests the SPP scanner plugin it registers. A
 * method channel named by CH handles device listing, connecting and permission checks. An event
 * channel carries connection status and one barcode event per received line. Connecting and
 * reading happen on the plugin's own executor, so tests poll with await and feed socket input
 * through the Robolectric shadow of the plugin's socket.
 */
package scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import app.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSppScannerPluginTest {
    static final String CH = "ru.delzon.auto/spp_scanner/methods", PERM = "android.permission.BLUETOOTH_CONNECT";
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    MainActivity app;
    org.robolectric.android.controller.ActivityController<MainActivity> controller;

    BluetoothDevice device(String address, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    DartExecutor.MethodResult call(String method, Object args) {
        return app.messenger.invokeMethod(CH, method, args);
    }

    // Runs the main looper until the condition holds (the plugin works on its own executor).
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so results
        // posted to it are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    MainActivity start(boolean granted) {
        if (granted) {
            // The permission is granted before the activity is set up, so it holds for every call
            // in the test.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        }
        shadowOf(adapter).setEnabled(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return app = controller.get();
    }

    @Test
    public void connectsAndSendsEachLineAsBarcode() throws Exception {
        start(true);
        // The list comes back ordered with Alpha (…:01) first, whatever order Set.of gives.
        shadowOf(adapter).setBondedDevices(Set.of(device("00:11:22:33:44:02", "Zeta"), device("00:11:22:33:44:01", "Alpha")));
        List<Map> bonded = (List<Map>) call("getBondedDevices", null).value;
        assertEquals("Alpha", bonded.get(0).get("name"));
        assertEquals("00:11:22:33:44:02", bonded.get(1).get("address"));
        List<Object> events = app.messenger.listen("ru.delzon.auto/spp_scanner/events", null);
        DartExecutor.MethodResult connect = call("connect", Map.of("address", "00:11:22:33:44:02"));
        await(() -> connect.answered);
        assertEquals(Boolean.TRUE, connect.value);
        assertEquals(Map.of("type", "connection", "payload", Map.of("status", "connected", "address", "00:11:22:33:44:02", "name", "Zeta")), events.get(0));
        OutputStream feeder = shadowOf(app.sppScanner.socket).getInputStreamFeeder();
        // The CRLF ends 123, while 45 stays buffered until more bytes arrive.
        feeder.write("123\r\n45".getBytes());
        await(() -> events.size() == 2);
        // The last write comes from a thread that then ends, so the pipe breaks as a lost link does.
        Thread writer = new Thread(() -> {
            try {
                // This completes 456, the empty line yields nothing, and a lone \r ends 789,
                // giving five events in all.
                feeder.write("6\n\n789\r".getBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        writer.join();
        await(() -> events.size() == 5);
        for (int i = 0; i < 3; i++) {
            assertEquals(Map.of("type", "barcode", "payload", Map.of("code", new String[]{"123", "456", "789"}[i])), events.get(i + 1));
        }
        // The disconnected event carries only its status.
        assertEquals(Map.of("status", "disconnected"), ((Map) events.get(4)).get("payload"));
        // The plugin disconnects on its executor right after sending that event.
        await(() -> Boolean.FALSE.equals(call("isConnected", null).value));
        // Methods the plugin does not know are answered as not implemented.
        assertTrue(call("pair", null).notImplemented);
    }

    @Test
    public void endOfStreamIsALostLink() throws Exception {
        start(true);
        List<Object> events = app.messenger.listen("ru.delzon.auto/spp_scanner/events", null);
        DartExecutor.MethodResult connect = call("connect", Map.of("address", "00:11:22:33:44:01"));
        await(() -> connect.answered);
        // Closing the feeder ends the input stream, which the plugin reports as disconnected.
        shadowOf(app.sppScanner.socket).getInputStreamFeeder().close();
        await(() -> events.size() == 2);
        assertEquals(Map.of("status", "disconnected"), ((Map) events.get(1)).get("payload"));
    }

    @Test
    public void blankAddressAndMissingPermissionAreErrors() throws Exception {
        start(false);
        // A blank address fails at once with INVALID_ARGUMENT even though no permission was
        // granted, so the address is checked first.
        assertEquals("INVALID_ARGUMENT", call("connect", Map.of("address", " ")).errorCode);
        assertEquals(false, call("hasPermissions", null).value);
        assertEquals("BONDED_DEVICES_ERROR", call("getBondedDevices", null).errorCode);
        // Without the permission connect fails too, but its answer arrives later, from the
        // executor.
        DartExecutor.MethodResult connect = call("connect", Map.of("address", "00:11:22:33:44:01"));
        await(() -> connect.answered);
        assertEquals("CONNECT_ERROR", connect.errorCode);
        assertEquals("Bluetooth permission not granted", connect.errorMessage);
        controller.destroy();
        // Destroying the activity detaches the plugin: its method handler and event stream handler
        // are gone.
        assertTrue(call("isSupported", null).notImplemented);
        assertFalse(app.messenger.streamHandlers.containsKey("ru.delzon.auto/spp_scanner/events"));
    }
}
