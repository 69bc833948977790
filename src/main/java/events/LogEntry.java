/*
 * A log record with a fixed event and code, and a name and session id that can be set later.
 */
package events;

import app.tasks.EventName;
import logging.LogEvent;

public class LogEntry {
    public final LogEvent event;
    public final int code;
    public EventName name;
    public String sessionId;

    public LogEntry(LogEvent event, int code) {
        this.event = event;
        this.code = code;
    }
}
