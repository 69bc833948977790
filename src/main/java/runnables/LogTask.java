/*
 * A Runnable that passes a log entry, its event name and a session id to an EventLogger when run.
 * The kind argument is not kept, so run does the same for every kind.
 */
package runnables;

import app.tasks.EventLogger;
import app.tasks.EventName;
import events.LogEntry;

// Kind 12 (the only one built) hands the entry to the logger.
public final class LogTask implements Runnable {
    final EventLogger logger;
    final LogEntry entry;
    final EventName name;
    final String sessionId;

    public LogTask(EventLogger logger, LogEntry entry, EventName name, String sessionId, int kind) {
        this.logger = logger;
        this.entry = entry;
        this.name = name;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        logger.log(entry, name, sessionId);
    }
}
