/*
 * Pairs a barcode engine with a logger, a thick/thin flag and format bits, and counts how many
 * times it is acquired.
 */
package barcode;

import app.tasks.EventLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ScannerHandle {
    /**
     * Static, so every handle shares it; an acquire on any handle clears it.
     */
    public static boolean closed;
    public final AtomicInteger refCount = new AtomicInteger();
    public final AtomicBoolean loaded = new AtomicBoolean();
    public final BarcodeEngine engine;
    public final EventLogger logger;
    public final boolean thick;
    public final int options; // OptionsMapper format bits

    public ScannerHandle(BarcodeEngine engine, EventLogger logger, boolean thick, int options) {
        this.engine = engine;
        this.logger = logger;
        this.thick = thick;
        this.options = options;
    }

    public void acquire() {
        refCount.incrementAndGet();
        // Each acquire marks this handle loaded and clears the shared closed flag.
        loaded.set(true);
        closed = false;
    }
}
