/*
 * Parses an RTP-Info header into one TrackTiming per comma-separated track. Each track is read
 * from its ';'-separated key=value pairs, and unknown keys are ignored.
 */
package rtsp;

import android.net.Uri;
import collect.ListBuilder;
import collect.RegularFixedList;
import parsing.ParseFailure;

// One track of an "RTP-Info" header; seq and rtpTime are -1 when absent.
public final class TrackTiming {
    public Uri url;
    public int seq = -1;
    public long rtpTime = -1;

    // A relative url is resolved against the session URI. Each track needs a url and seq or rtptime.
    public static RegularFixedList parseList(Uri sessionUri, String header) throws ParseFailure {
        ListBuilder timings = new ListBuilder();
        for (String track : header.split(",")) {
            TrackTiming timing = new TrackTiming();
            try {
                for (String param : track.split(";")) {
                    int eq = param.indexOf('=');
                    // A parameter without '=' gives eq -1, so substring(0, -1) below throws and
                    // becomes ParseFailure; an empty track fails the same way.
                    String value = param.substring(eq + 1).trim();
                    switch (param.substring(0, eq).trim()) {
                        case "url":
                            Uri url = Uri.parse(value);
                            timing.url = url.getScheme() != null ? url : sessionUri.buildUpon().appendEncodedPath(value).build();
                            break;
                        case "seq":
                            timing.seq = Integer.parseInt(value);
                            break;
                        case "rtptime":
                            timing.rtpTime = Long.parseLong(value);
                            break;
                        default:
                    }
                }
            } catch (RuntimeException e) {
                throw ParseFailure.malformed("Malformed RTP-Info: " + header, e);
            }
            // && binds tighter than ||, so this fails when url is missing, or when both seq and
            // rtptime are -1, including values given explicitly as -1.
            if (timing.url == null || timing.seq == -1 && timing.rtpTime == -1) throw ParseFailure.malformed("Malformed RTP-Info: " + header, null);
            timings.add(timing);
        }
        return timings.build();
    }
}
