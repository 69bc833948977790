/*
 * A log event carrying a client type and scanner options, both settable.
 */
package logging;

import app.tasks.ClientType;
import app.tasks.ScannerOptions;

public class LogEvent {
    public ClientType clientType;
    public ScannerOptions scannerOptions;
}
