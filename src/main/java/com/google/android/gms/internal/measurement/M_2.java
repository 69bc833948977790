package com.google.android.gms.internal.measurement;

// Listener that receives the service's answer to a request.
public interface M_2 {
    void a(Object answer);
}
