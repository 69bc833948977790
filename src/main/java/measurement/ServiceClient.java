/*
 * Talks to the measurement service from the runtime's worker thread. connect binds the service
 * once and keeps it until onServiceDisconnected clears it, so the next connect binds again.
 * runOnService connects and then runs the task on the caller's thread, and sendConditionalProperty
 * uses it with app info that includes the user id.
 */
package measurement;

import android.content.ComponentName;

import com.google.android.gms.measurement.internal.MeasurementService;

import java.util.concurrent.ScheduledExecutorService;

// Client of the bound measurement service; used on the worker thread only.
public final class ServiceClient {
    public final MeasurementRuntime runtime;
    public MeasurementService boundService;
    public ScheduledExecutorService reconnectExecutor;

    public ServiceClient(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorkerThread() {
        runtime.checkOnWorkerThread();
    }

    public void checkInitialized() {
        runtime.checkInitialized();
    }

    // The user id goes only into requests that ask for it.
    public AppInfo buildAppInfo(boolean withUserId) {
        // The enabled flag is read when the info is built, so a later change affects only later
        // requests.
        return new AppInfo(runtime.context.getPackageName(), withUserId ? runtime.identity.userId : null,
                runtime.isEnabled());
    }

    public void runOnService(Runnable task) {
        // connect checks the worker thread, so every request through here must start on the
        // worker.
        connect();
        task.run();
    }

    public void sendConditionalProperty(ConditionalProperty property) {
        AppInfo app = buildAppInfo(true);
        runOnService(() -> boundService.setConditionalUserProperty(property, app));
    }

    public void onServiceDisconnected(ComponentName name) {
        checkOnWorkerThread();
        boundService = null;
    }

    public void connect() {
        checkOnWorkerThread();
        if (boundService == null) {
            boundService = MeasurementService.bind(runtime.context);
        }
    }
}
