package com.google.android.gms.measurement.internal;

import measurement.MeasurementRuntime;

// Service side of the measurement API, on its runtime.
public class AppMeasurementDynamiteService {
    public final MeasurementRuntime runtime;

    public AppMeasurementDynamiteService(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
