// Stand-in for Google Play services' measurement service (a remote bound service): it keeps what each call
// was given, and answers with the app instance id it made when bound.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import measurement.AppInfo;
import measurement.ConditionalProperty;

public class MeasurementService {
    public final Context boundFrom;
    public final List<Object> calls = new ArrayList<>();
    public final String appInstanceId = UUID.randomUUID().toString();

    public MeasurementService(Context boundFrom) {
        this.boundFrom = boundFrom;
    }

    public static MeasurementService bind(Context context) {
        return new MeasurementService(context);
    }

    public void setConditionalUserProperty(ConditionalProperty property, AppInfo app) {
        calls.add(property);
        calls.add(app);
    }

    public String getAppInstanceId(AppInfo app) {
        calls.add(app);
        return appInstanceId;
    }
}
