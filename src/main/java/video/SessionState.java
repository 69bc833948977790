package video;

// The states of an encoder session; READY is ordinal 3 and the one waiting for a surface ordinal 1.
public enum SessionState {
    NEW,
    AWAITING_SURFACE,
    CLOSING,
    READY,
    CLOSED
}
