package com.google.android.gms.measurement.internal;

import measurement.MeasurementRuntime;

// Service side of the measurement API; c is its runtime.
public class AppMeasurementDynamiteService {
    public final MeasurementRuntime c;

    public AppMeasurementDynamiteService(MeasurementRuntime c) {
        this.c = c;
    }
}
