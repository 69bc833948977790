/*
 * Pairs a parsed TimeRange with a list of per-track RTP-Info timings.
 */
package rtsp;

import collect.RegularFixedList;

public final class PlayResponse {
    public final TimeRange range;
    public final RegularFixedList timings;

    public PlayResponse(TimeRange range, RegularFixedList timings) {
        this.range = range;
        this.timings = timings;
    }
}
