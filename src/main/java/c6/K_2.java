package c6;

// A camera live-data holder paired with the kind of value it holds.
public final class K_2 {
    public final Object liveData;
    public final M_2 type;

    public K_2(Object liveData, M_2 type) {
        this.liveData = liveData;
        this.type = type;
    }
}
