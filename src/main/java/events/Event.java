package events;

// An event of a type with its payload, delivered to a Subscriber.
public final class Event {
    public final Class<?> type;
    public final Object payload;

    public Event(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
