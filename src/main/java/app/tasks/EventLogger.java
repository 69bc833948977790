/*
 * Records log entries in memory. log stamps each entry with an event name and a session id and
 * appends it under the object's lock. Each logger has its own random session id.
 */
package app.tasks;

import events.LogEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EventLogger {
    public final String sessionId = UUID.randomUUID().toString();
    public final List<LogEntry> logged = new ArrayList<>();

    public String getSessionId() {
        return sessionId;
    }

    public synchronized void log(LogEntry entry, EventName name, String sessionId) {
        entry.name = name;
        entry.sessionId = sessionId;
        logged.add(entry);
    }
}
