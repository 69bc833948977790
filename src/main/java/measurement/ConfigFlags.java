package measurement;

// A config flag (value may change at run time); the static fields are the flags.
public final class ConfigFlags {
    // Milliseconds before reconnecting after the service asked to wait (code 7777).
    public static final ConfigFlags RECONNECT_DELAY = new ConfigFlags(60000L);
    // An empty upload batch accepts its first event whatever its size.
    public static final ConfigFlags ALLOW_OVERSIZED_FIRST_EVENT = new ConfigFlags(true);
    public static final ConfigFlags MAX_BATCH_SIZE = new ConfigFlags(65536);
    public static final ConfigFlags MAX_BATCH_EVENTS = new ConfigFlags(1000);

    public volatile Object value;

    public ConfigFlags(Object value) {
        this.value = value;
    }

    // A non-null override wins over the flag's value.
    public Object get(Object override) {
        return override != null ? override : value;
    }
}
