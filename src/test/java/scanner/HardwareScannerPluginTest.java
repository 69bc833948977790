/*
 * Tests the hardware scanner plugin that MainActivity registers. Scan broadcasts under several
 * actions become maps on an event stream, and a control method channel sends trigger broadcasts.
 * Scans that arrive while nothing listens are kept, at most 30, and are delivered in order once a
 * listener attaches. Broadcasts reach the receiver only after the main looper is idled, which send
 * does.
 */
package scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HardwareScannerPluginTest {
    final MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();

    void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void scan(String code) {
        send(new Intent("com.example.SCAN").putExtra("barcode_string", code));
    }

    @Test
    public void scansBeforeAndAfterListenArriveInOrder() {
        // Type and length extras are passed on when present; B22 has neither, so type is 0 and
        // length is the code's length, 3.
        send(new Intent("com.uc.scanner.result").putExtra("barcode_string", "A1").putExtra("barcodeType", 3).putExtra("length", 9));
        scan("B22");
        List<Object> events = app.messenger.listen("urovo_scan_stream", null);
        send(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "C333"));
        assertEquals(3, events.size());
        assertEquals(Map.of("code", "A1", "type", 3, "length", 9, "source", "com.uc.scanner.result"), events.get(0));
        assertEquals(Map.of("code", "B22", "type", 0, "length", 3, "source", "com.example.SCAN"), events.get(1));
        assertEquals("C333", ((Map) events.get(2)).get("code"));
    }

    @Test
    public void missingCodeSendsNothingAndIsLogged() {
        // Without barcode_string nothing is sent, and the log names the action, the expected key
        // and the extras' keys.
        send(new Intent("com.example.SCAN").putExtra("code", "X").putExtra("aim", 1));
        assertTrue(app.messenger.listen("urovo_scan_stream", null).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("HardwareScanner").stream().anyMatch(l -> l.msg.equals(
                "Unknown payload: Broadcast Action=com.example.SCAN, expected key=barcode_string, actual extras=[aim, code]")));
    }

    @Test
    public void backlogKeepsNewest30AndAgainAfterCancel() {
        // Of 32 scans the oldest two are dropped, so the backlog holds c2 to c31.
        for (int i = 0; i < 32; i++) {
            scan("c" + i);
        }
        List<Object> events = app.messenger.listen("urovo_scan_stream", null);
        assertEquals(30, events.size());
        assertEquals("c2", ((Map) events.get(0)).get("code"));
        assertEquals("c31", ((Map) events.get(29)).get("code"));
        // After cancel, scans go back to the backlog instead of the old list, and a new listen
        // receives them.
        app.messenger.cancel("urovo_scan_stream");
        scan("late");
        assertEquals(30, events.size());
        assertEquals("late", ((Map) app.messenger.listen("urovo_scan_stream", null).get(0)).get("code"));
    }

    @Test
    public void controlMethodsSendTriggers() {
        assertTrue(app.messenger.invokeMethod("eyoyo_scanner_control", "startScan", null).answered);
        DartExecutor.MethodResult stop = app.messenger.invokeMethod("eyoyo_scanner_control", "stopScan", null);
        assertTrue(stop.answered && stop.value == null && stop.errorCode == null);
        // Each control call sends its trigger broadcast, so START and STOP appear in call order.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.uc.scanner.trigger.START", sent.get(0).getAction());
        assertEquals("com.uc.scanner.trigger.STOP", sent.get(1).getAction());
        // Other control methods are not implemented.
        assertTrue(app.messenger.invokeMethod("eyoyo_scanner_control", "scan", null).notImplemented);
    }
}
