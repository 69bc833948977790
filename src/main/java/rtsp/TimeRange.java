/*
 * Turns a Range header into start and end milliseconds, and DEFAULT is the open range from zero.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import parsing.ParseFailure;

// An npt "Range" header in seconds, e.g. "npt=0.000-" or "npt=now-"; endMs is -1 when open-ended.
public final class TimeRange {
    public static final TimeRange DEFAULT = new TimeRange(0, -1);
    /**
     * Anything after a ';', such as a time= parameter, is accepted and ignored; clock and smpte
     * ranges do not match.
     */
    private static final Pattern NPT = Pattern.compile("npt=([\\d.]+|now)-([\\d.]+)?(;.*)?");

    public final long startMs;
    public final long endMs;

    public TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static TimeRange parse(String header) throws ParseFailure {
        Matcher m = NPT.matcher(header.trim());
        if (!m.matches()) throw ParseFailure.malformed("Unsupported Range: " + header, null);
        // Seconds are rounded to the nearest millisecond, so "npt=1.5-10" gives 1500 and 10000.
        long start = m.group(1).equals("now") ? 0 : Math.round(Double.parseDouble(m.group(1)) * 1000);
        long end = m.group(2) == null ? -1 : Math.round(Double.parseDouble(m.group(2)) * 1000);
        // An end equal to the start is allowed; only an end below it fails.
        if (end != -1 && end < start) throw ParseFailure.malformed("Reversed Range: " + header, null);
        return new TimeRange(start, end);
    }
}
