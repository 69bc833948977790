package buffer;

// Whether a buffer provider hands out buffers.
public enum ProviderState {
    ACTIVE,
    INACTIVE
}
