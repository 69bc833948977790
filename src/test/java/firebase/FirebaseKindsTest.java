/*
 * Robolectric tests for DispatchRunnable kinds used by Firebase code: 8 deletes a named app, 12
 * forwards a message intent to Dart, 19 and 20 fill a LateProvider and a DeferredSet, and 99 sets
 * a crash reporter's user ID, which reaches disk through WorkerGroup's single writer thread.
 */
package firebase;

import static org.junit.Assert.*;

import io.flutter.plugin.common.MethodCall;
import android.content.Intent;
import app.dispatch.DispatchRunnable;
import completion.ResultSource;
import components.DeferredSet;
import components.LateProvider;
import crash.CrashController;
import inject.ValueProvider;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicMarkableReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.MetadataStore;
import workers.WorkerGroup;

@RunWith(RobolectricTestRunner.class)
public class FirebaseKindsTest {
    @Test
    public void kind8DeletesTheNamedAppOnceThenReportsItMissing() throws Exception {
        AppInstance.initialize("app-8");
        ResultSource first = new ResultSource();
        // The first delete succeeds with a null result.
        new DispatchRunnable(8, "app-8", first).run();
        assertNull(first.task.get());
        ResultSource second = new ResultSource();
        // The app is gone now, so a second delete fails with IllegalStateException as the cause.
        new DispatchRunnable(8, "app-8", second).run();
        ExecutionException e = assertThrows(ExecutionException.class, () -> second.task.get());
        assertTrue(e.getCause() instanceof IllegalStateException);
    }

    @Test
    public void kind12SendsTheExtrasAndCountsDownOnDartsReply() {
        List<Object> received = new ArrayList<>();
        // Registers a Dart-side handler on the background channel to capture the MethodCall sent
        // from Java.
        FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.messenger.dartHandlers
                .put(FlutterFirebaseMessagingBackgroundService.CHANNEL, m -> received.add(m));
        Intent intent = new Intent().putExtra("from", "sender-1");
        CountDownLatch latch = new CountDownLatch(1);
        // run returns with the latch already at zero, and the message map carries the intent's
        // extras.
        new DispatchRunnable(12, intent, latch).run();
        assertEquals(0, latch.getCount());
        MethodCall call = (MethodCall) received.get(0);
        assertEquals("MessagingBackground#onMessage", call.method);
        assertEquals("sender-1", ((Map) call.argument("message")).get("from"));
    }

    @Test
    public void kinds19And20ProvideOnceAndQueueUntilTheSetExists() {
        List<ValueProvider> told = new ArrayList<>();
        LateProvider late = new LateProvider(told::add);
        ValueProvider one = () -> "one";
        // 19 hands the provider to the LateProvider's consumer and keeps it as the delegate; a
        // second provide throws.
        new DispatchRunnable(19, late, one).run();
        assertEquals(List.of(one), told);
        assertSame(one, late.delegate);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new DispatchRunnable(19, late, one).run());
        assertEquals("provide() can be called only once.", e.getMessage());

        DeferredSet set = new DeferredSet();
        // Before the set is built, the provider stays pending and values is null.
        new DispatchRunnable(20, set, one).run();
        // get builds the set from the pending provider, and later providers are added straight
        // into values.
        assertNull(set.values);
        assertEquals(Set.of("one"), set.get());
        new DispatchRunnable(20, set, (ValueProvider) () -> "two").run();
        assertEquals(Set.of("one", "two"), set.values);
    }

    @Test
    public void userIdIsTruncatedAndWrittenOnlyWhenChanged() throws Exception {
        WorkerGroup workers = new WorkerGroup();
        MetadataStore metadata = new MetadataStore(RuntimeEnvironment.getApplication(), workers);
        CrashController controller = new CrashController(metadata);
        // A 1024-character ID plus a suffix is cut to 1024 characters before it is written.
        String id = "u".repeat(1024);
        new DispatchRunnable(99, controller, id + "-cut").run();
        // diskWrite has one thread, so waiting on an empty task means every earlier write has
        // finished.
        workers.diskWrite.submit(() -> {}).get();
        assertEquals(id, Files.readString(metadata.file.toPath()));
        // The mark is cleared once the write is done.
        assertFalse(((AtomicMarkableReference) metadata.valueRef).isMarked());

        // A different ID that cuts to the same 1024 characters is no change, so nothing is written
        // and the deleted file stays missing.
        Files.delete(metadata.file.toPath());
        new DispatchRunnable(99, controller, id + "-other").run();
        workers.diskWrite.submit(() -> {}).get();
        assertFalse(metadata.file.exists());

        // A new short ID is written whole.
        new DispatchRunnable(99, controller, "user-2").run();
        workers.diskWrite.submit(() -> {}).get();
        assertEquals("user-2", Files.readString(metadata.file.toPath()));
        workers.diskWrite.shutdown();
    }
}
