/*
 * Drives a MeasurementRuntime through TaskRunnable jobs and checks what reaches its service
 * client, its identity and the log. onWorker runs a job on the runtime's worker and blocks until
 * it ends, so each assertion sees that job's effects. Each test gets a fresh runtime, but
 * ConfigFlags.RECONNECT_DELAY is shared, so the reconnect test sets it back at once.
 */
package measurement;

import static org.junit.Assert.*;

import android.os.Bundle;
import app.tasks.TaskRunnable;
import connection.ConnectionResult;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    MeasurementRuntime rt = new MeasurementRuntime(RuntimeEnvironment.getApplication());
    ServiceClient client = rt.serviceClient;

    void onWorker(Runnable r) throws Exception {
        // get() rethrows a job's exception wrapped in ExecutionException, which is why the first
        // check looks at getCause().
        rt.worker.submit(r).get();
    }

    @Test
    public void clearsConditionalPropertyOnlyWhenEnabledAndBuilt() throws Exception {
        Bundle b = new Bundle();
        assertTrue(assertThrows(ExecutionException.class, () -> onWorker(new TaskRunnable(rt.frontend, b)))
                .getCause() instanceof IllegalArgumentException);
        b.putString("name", "plan");
        b.putString("expired_event_name", "plan_over");
        b.putLong("time_to_live", 9);
        // Passing false turns measurement off, as the log message expected after the next job
        // shows.
        onWorker(new TaskRunnable(rt.frontend, false));
        onWorker(new TaskRunnable(rt.frontend, b));
        assertEquals("Conditional property not cleared since app measurement is disabled",
                ShadowLog.getLogsForTag("FA").get(0).msg);
        onWorker(new TaskRunnable(rt.frontend, true));
        // With this expired event name no service gets bound, while plan_over below binds it.
        b.putString("expired_event_name", "firebase_over");
        onWorker(new TaskRunnable(rt.frontend, b));
        assertNull(client.boundService);
        b.putString("expired_event_name", "plan_over");
        onWorker(new TaskRunnable(rt.frontend, b));
        // The recorded calls list the property first and the app info second.
        ConditionalProperty p = (ConditionalProperty) client.boundService.calls.get(0);
        assertEquals("plan plan_over 9", p.attribute.name + " " + p.expiredEvent.name + " " + p.timeToLive);
    }

    @Test
    public void userIdResetsIdentityOnlyWhenChanged() {
        String first = rt.identity.appInstanceId;
        new TaskRunnable(4, rt.frontend, "u1").run();
        // A repeated user id keeps the app instance id; only a different one replaces it.
        new TaskRunnable(4, rt.frontend, "u1").run();
        assertEquals(first, rt.identity.appInstanceId);
        new TaskRunnable(4, rt.frontend, "u2").run();
        assertNotEquals(first, rt.identity.appInstanceId);
    }

    @Test
    public void reconnectsAtOnceOrAfterDelayFor7777() throws Exception {
        ServiceConnector sc = new ServiceConnector(client);
        onWorker(new TaskRunnable(sc, new ConnectionResult(8)));
        assertNotNull(client.boundService);
        // 300 ms keeps the delayed reconnect short, and 60000 is restored right after the job.
        ConfigFlags.RECONNECT_DELAY.value = 300L;
        onWorker(new TaskRunnable(sc, new ConnectionResult(7777)));
        ConfigFlags.RECONNECT_DELAY.value = 60000L;
        assertNull(client.boundService);
        client.reconnectExecutor.shutdown();
        assertTrue(client.reconnectExecutor.awaitTermination(5, TimeUnit.SECONDS));
        onWorker(() -> assertNotNull(client.boundService));
    }
}
