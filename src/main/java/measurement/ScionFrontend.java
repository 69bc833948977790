package measurement;

// The app-facing side of the runtime.
public final class ScionFrontend {
    public final MeasurementRuntime runtime;

    public ScionFrontend(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorkerThread() {
        runtime.checkOnWorkerThread();
    }

    public void checkInitialized() {
        runtime.checkInitialized();
    }

    // fromApi: the app's own call, which overrides the default; null then clears it.
    public void setMeasurementEnabled(Boolean enabled, boolean fromApi) {
        checkOnWorkerThread();
        if (fromApi) {
            runtime.enabledFromApi = enabled;
        } else {
            runtime.enabledByDefault = enabled == null || enabled;
        }
    }
}
