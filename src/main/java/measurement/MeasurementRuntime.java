/*
 * Creates and owns the measurement components, passing itself to each, along with the single
 * worker thread they share. The worker's thread factory records its thread so that
 * checkOnWorkerThread can tell calls on it apart from the rest. isEnabled combines the API
 * override with the default, and the static checks reject components that were not created.
 */
package measurement;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Holds the measurement components; their work runs on the one worker thread.
public final class MeasurementRuntime {
    public final Context context;
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final IdentityInfo identity = new IdentityInfo();
    /**
     * Field initializers run before the constructor body, so ServiceClient and ScionFrontend
     * receive this runtime while context is still null, and they must not read context while being
     * built.
     */
    public final ServiceClient serviceClient = new ServiceClient(this);
    public final ScionFrontend frontend = new ScionFrontend(this);
    public volatile Thread workerThread;
    /**
     * The executor creates its thread for the first submitted task; until then workerThread is
     * null and checkOnWorkerThread fails on every thread.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "measurement-worker");
        t.setDaemon(true);
        return workerThread = t;
    });
    // The app's API setting wins over the default; null means none was made.
    public volatile Boolean enabledFromApi;
    public volatile boolean enabledByDefault = true;
    public volatile boolean initialized;

    public MeasurementRuntime(Context context) {
        this.context = context;
        this.initialized = true;
    }

    /**
     * For example, enabledFromApi false with the default true gives false; when enabledFromApi is
     * null, the default decides.
     */
    public boolean isEnabled() {
        Boolean api = enabledFromApi;
        return api != null ? api : enabledByDefault;
    }

    public static void ensureInitialized(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /**
     * Both checks reject a missing component, but ensureInitialized throws IllegalStateException
     * and this one throws NullPointerException.
     */
    public static void ensureNotNull(MeasurementUtils utils) {
        Objects.requireNonNull(utils, "Component not created");
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public IdentityInfo getIdentityInfo() {
        return identity;
    }
}
