package com.google.android.gms.internal.measurement;

// An event for upload: its time in ms (u) and its encoded size in bytes (k).
public final class g1_2 {
    public final long time;
    public final byte[] encoded;

    public g1_2(long time, byte[] encoded) {
        this.time = time;
        this.encoded = encoded;
    }

    public long u() {
        return time;
    }

    public int k() {
        return encoded.length;
    }
}
