package camerax;

// A camera live-data holder paired with the kind of value it holds.
public final class LiveDataWrapper {
    public final Object liveData;
    public final LiveDataSupportedType type;

    public LiveDataWrapper(Object liveData, LiveDataSupportedType type) {
        this.liveData = liveData;
        this.type = type;
    }
}
