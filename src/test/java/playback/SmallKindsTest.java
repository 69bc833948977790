/*
 * Exercises several DispatchRunnable kinds. Kind 11 loads an HLS playlist into a PlaylistBundle,
 * and kind 9 reloads it through a LoadTask and PlaylistTracker. Kind 13 sends audio samples on an
 * event channel, kind 25 passes a web view script message to Dart, and kind 24 settles a
 * SettableTask from a Callable. The shared DartExecutor plays the Dart side: listen returns the
 * list that receives events, and dartHandlers answers messages sent from native code.
 */
package playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import app.dispatch.DispatchRunnable;
import audio.AudioStreamHandler;
import holders.MultiBuilder;
import io.flutter.embedding.engine.dart.DartExecutor;
import holders.ValueBox;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playlist.PlaylistBundle;
import registry.ApiRegistrar;
import tasks.SettableTask;
import webview.ScriptChannel;
import webview.ScriptChannelApi;

@RunWith(RobolectricTestRunner.class)
public class SmallKindsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final DartExecutor messenger = new DartExecutor();

    @Test
    public void playlistLoadsThenRefreshesItsRewrittenFile() throws IOException {
        File dir = Files.createTempDirectory("hls").toFile();
        File file = new File(dir, "list.m3u8");
        // Tag lines and the blank line give no segment; relative paths resolve against the
        // playlist's folder, and the absolute URL is kept as is.
        Files.writeString(file.toPath(), "#EXTM3U\n#EXTINF:4,\nseg1.ts\n\n#EXTINF:4,\nsub/seg2.ts\nhttp://cdn.example/a.ts\n");
        Uri uri = Uri.fromFile(file);
        PlaylistBundle bundle = new PlaylistBundle(context, uri);
        // Set by hand so the test can see the load clear it.
        bundle.loadPending = true;
        new DispatchRunnable(11, bundle, uri).run();
        assertFalse(bundle.loadPending);
        String base = "file://" + dir.getPath();
        assertEquals(List.of(Uri.parse(base + "/seg1.ts"), Uri.parse(base + "/sub/seg2.ts"), Uri.parse("http://cdn.example/a.ts")), bundle.segments);

        // ../up.ts checks that a parent step leaves the playlist's folder, giving
        // dir.getParent()/up.ts.
        Files.writeString(file.toPath(), "#EXTM3U\n../up.ts\nseg3.ts\n");
        PlaylistTracker tracker = new PlaylistTracker(new PlaylistTracker.Owner());
        // Kind 9 finds the bundle to reload through the owner's map, keyed by the request's URI.
        tracker.owner.bundles.put(uri, bundle);
        new DispatchRunnable(9, new LoadTask(new ValueBox(0, tracker)), new LoadRequest(uri)).run();
        assertEquals(List.of(Uri.parse("file://" + dir.getParent() + "/up.ts"), Uri.parse(base + "/seg3.ts")), bundle.segments);

        // A deferred refresh waits for the main thread (kind 11 there).
        Files.writeString(file.toPath(), "#EXTM3U\nseg4.ts\n");
        bundle.refresh(false);
        assertTrue(bundle.loadPending);
        // Idling the main looper runs the load that refresh(false) posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bundle.loadPending);
        assertEquals(List.of(Uri.parse(base + "/seg4.ts")), bundle.segments);
    }

    @Test
    public void playlistLoadsFromContentUri() {
        Uri uri = Uri.parse("content://media.test/live/list.m3u8");
        // 0.ts resolves against the content URI's folder, while /root.ts?t=1 replaces the whole
        // path and keeps its query.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("#EXTM3U\n0.ts\n/root.ts?t=1\n".getBytes()));
        PlaylistBundle bundle = new PlaylistBundle(context, uri);
        new DispatchRunnable(11, bundle, uri).run();
        assertEquals(List.of(Uri.parse("content://media.test/live/0.ts"), Uri.parse("content://media.test/root.ts?t=1")), bundle.segments);
    }

    @Test
    public void audioLevelsGoAsOneListAndNeedASink() {
        AudioStreamHandler handler = new AudioStreamHandler();
        short[] samples = {16384, 32767, -32768, 0};
        // With no listener on the handler there is no sink yet, and kind 13 throws.
        assertThrows(NullPointerException.class, () -> new DispatchRunnable(13, samples, handler).run());
        messenger.setStreamHandler("levels", handler);
        List<Object> events = messenger.listen("levels", null);
        new DispatchRunnable(13, samples, handler).run();
        // Each sample is divided by 32767 without clamping, so 16384 gives about 0.50002 and
        // -32768 slightly below -1; all four go as one event.
        assertEquals(List.of(List.of(16384 / 32767.0, 1.0, -32768 / 32767.0, 0.0)), events);
    }

    @Test
    public void webViewMessageReachesDartOnlyForRegisteredChannel() {
        List<Object> received = new ArrayList<>();
        messenger.dartHandlers.put("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                m -> received.add(m) ? List.of() : null);
        ApiRegistrar registrar = new ApiRegistrar(messenger);
        ScriptChannel channel = new ScriptChannel(new ScriptChannelApi(registrar));
        // The channel is not yet among the registrar's instances, so nothing reaches Dart.
        new DispatchRunnable(25, channel, "hi").run();
        assertTrue(received.isEmpty());
        registrar.instances.add(channel);
        new DispatchRunnable(25, channel, "hi").run();
        // Once registered, the message goes as the channel followed by its text.
        assertEquals(List.of(List.of(channel, "hi")), received);
    }

    @Test
    public void callableCompletesOrFailsTheTask() throws Exception {
        MultiBuilder holder = new MultiBuilder(22);
        SettableTask task = new SettableTask();
        holder.value = task;
        // Kind 24 calls the Callable and completes the task held in holder.value with what it
        // returns.
        new DispatchRunnable(24, (Callable<Object>) () -> "done", holder).run();
        assertEquals("done", task.get());
        IOException failure = new IOException("gone");
        holder.value = task = new SettableTask();
        new DispatchRunnable(24, (Callable<Object>) () -> { throw failure; }, holder).run();
        ExecutionException e = assertThrows(ExecutionException.class, task::get);
        // The thrown exception itself becomes the task's failure, not a wrapper.
        assertSame(failure, e.getCause());
    }
}
