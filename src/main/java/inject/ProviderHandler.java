package inject;

// Told once when a late provider receives its value.
public interface ProviderHandler {
    void handle(ValueProvider provider);
}
