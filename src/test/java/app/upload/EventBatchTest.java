/*
 * Robolectric tests for upload batching and related parcelables: EventBatch.addEvent limits on
 * time window, total size and event count, resetLastRun's preference cleanup, and SyncWindow and
 * ParcelableState round trips through a Parcel. The tests change static ConfigFlags values, so
 * restore puts them back after each test.
 */
package app.upload;

import static measurement.ConfigFlags.*;
import static org.junit.Assert.*;

import android.content.*;
import android.os.*;
import app.tasks.ParcelableState;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EventBatchTest {
    static final long H = 3_600_000L * 480_000;
    @After
    public void restore() {
        MAX_BATCH_SIZE.value = 65536;
        MAX_BATCH_EVENTS.value = 1000;
        ALLOW_OVERSIZED_FIRST_EVENT.value = true;
    }

    static boolean add(EventBatch b, long time, int size) {
        return b.addEvent(time, new UploadEvent(time, new byte[size]));
    }

    @Test
    public void addEventKeepsOneHourUnderSizeAndCap() {
        MAX_BATCH_SIZE.value = 100;
        MAX_BATCH_EVENTS.value = 3;
        EventBatch b = new EventBatch(new UploadService());
        assertTrue(add(b, H, 50));
        assertFalse(add(b, H - 1, 1));
        // 50 + 50 reaches the limit of 100 and is refused.
        assertFalse(add(b, H, 50));
        // H + 3_599_999 is the last millisecond within an hour of H, and 50 + 49 = 99 stays under
        // the limit, so it is accepted.
        assertTrue(add(b, H + 3_599_999, 49));
        assertFalse(add(b, H, 0));
        assertEquals(List.of(H, H + 3_599_999, H), b.timestamps);
        assertEquals(99, b.batchSize);
        // A single 500-byte event over the limit is still accepted as a batch's first event while
        // ALLOW_OVERSIZED_FIRST_EVENT is true.
        assertTrue(add(new EventBatch(new UploadService()), H, 500));
        ALLOW_OVERSIZED_FIRST_EVENT.value = false;
        assertFalse(add(new EventBatch(new UploadService()), H, 500));
    }

    @Test
    public void resetLastRunRemovesKeysAndStampsTime() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences p = app.getSharedPreferences("up", 0);
        p.edit().putInt("a", 1).putInt("b", 2).putInt("c", 3).commit();
        EventBatch b = new EventBatch();
        b.owner = new PreferenceStore(app, "up");
        // Here these fields hold preference key names; the reset removes a and b, writes the
        // current time under last and leaves c.
        b.timestamps = "a";
        b.events = "b";
        b.lastRunKey = "last";
        long before = System.currentTimeMillis();
        b.resetLastRun();
        assertEquals(Set.of("c", "last"), p.getAll().keySet());
        assertTrue(p.getLong("last", 0) >= before);
    }

    /**
     * Writes x and then a 42 marker and rewinds, so a reader can check that createFromParcel
     * consumes exactly x's bytes.
     */
    static Parcel written(Parcelable x) {
        Parcel p = Parcel.obtain();
        x.writeToParcel(p, 0);
        p.writeInt(42);
        p.setDataPosition(0);
        return p;
    }

    static String fields(ParcelableState s) {
        return List.of(s.versionMajor, s.versionMinor, s.versionPatch, s.sizeCode, s.levelCode, s.modeCode,
                s.enabledFlag) + s.label;
    }

    @Test
    public void parcelsRoundTripAndCloseOverTheirFields() {
        Parcel p = written(new SyncWindow(7, 10L, 20L));
        SyncWindow w = SyncWindow.CREATOR.createFromParcel(p);
        assertEquals("7 10 20 42", w.code + " " + w.startTime + " " + w.endTime + " " + p.readInt());
        ParcelableState s = new ParcelableState();
        s.versionMajor = 1;
        s.modeCode = 6;
        s.enabledFlag = true;
        // Both a set label and a null label must round trip.
        for (String label : new String[] {"L", null}) {
            s.label = label;
            p = written(s);
            assertEquals(fields(s), fields(ParcelableState.CREATOR.createFromParcel(p)));
            assertEquals(42, p.readInt());
        }
    }
}
