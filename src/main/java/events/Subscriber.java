/*
 * Receives each event delivered to it.
 */
package events;

public interface Subscriber {
    void onEvent(Event event);
}
