// Stand-in for the Flutter engine's EventChannel.EventSink: c = success(event).
package X5;

public interface h {
    void c(Object event);
}
