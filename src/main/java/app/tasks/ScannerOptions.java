/*
 * Wraps an OptionsHolder as a scanner's options, set once at construction.
 */
package app.tasks;

import proto.OptionsHolder;

public final class ScannerOptions {
    public final OptionsHolder options;

    public ScannerOptions(OptionsHolder options) {
        this.options = options;
    }
}
