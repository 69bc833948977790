/*
 * Parses an SDP description line by line into a session name, session-level attributes and a list
 * of media sections, each with its own attributes. Every non-blank line must look like
 * "<letter>=<value>". A v= line must be 0, s= sets the name, m= opens a new Media that later a=
 * lines attach to, and other letters are ignored. A description with no s= line is rejected.
 */
package rtsp;

import collect.ListMultimapView;
import java.util.ArrayList;
import java.util.List;
import parsing.ParseFailure;

public final class SdpParser {
    public String sessionName;
    public final ListMultimapView attributes = new ListMultimapView();
    public final List<Media> media = new ArrayList<>();

    // "m=<type> <port>[/<count>] <protocol> <formats>" and the attributes that follow it.
    public static final class Media {
        public String type, protocol, formats;
        public int port;
        public final ListMultimapView attributes = new ListMultimapView();
    }

    public static SdpParser parse(String text) throws ParseFailure {
        SdpParser sdp = new SdpParser();
        Media current = null;
        // Splits on LF with an optional CR before it, so both CRLF and bare LF endings parse.
        for (String line : text.split("\r?\n")) {
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw ParseFailure.malformed("Malformed SDP line: " + line, null);
            String value = line.substring(2);
            switch (line.charAt(0)) {
                case 'v':
                    if (!value.equals("0")) throw ParseFailure.malformed("Unsupported SDP version: " + value, null);
                    break;
                case 's':
                    // A second s= line replaces the first.
                    sdp.sessionName = value;
                    break;
                case 'm':
                    // The limit of 4 keeps the format list in one piece. For example, "video
                    // 5004/2 RTP/AVP 96 97" gives port 5004 and formats "96 97".
                    String[] f = value.split(" ", 4);
                    current = new Media();
                    try {
                        // A missing field or a non-numeric port throws here and is turned into
                        // ParseFailure with its cause.
                        current.port = Integer.parseInt(f[1].split("/")[0]);
                        current.formats = f[3];
                    } catch (RuntimeException e) {
                        throw ParseFailure.malformed("Malformed SDP line: " + line, e);
                    }
                    current.type = f[0];
                    current.protocol = f[2];
                    sdp.media.add(current);
                    break;
                case 'a':
                    // Without a colon the value is empty, so "a=recvonly" gives recvonly mapped to
                    // "" and "a=rtpmap:96 H264/90000" gives rtpmap mapped to "96 H264/90000".
                    // Before any m= line, attributes belong to the session.
                    int colon = value.indexOf(':');
                    (current == null ? sdp.attributes : current.attributes)
                            .put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
                    break;
                default:
                    // o, c, t, b, i and the other fields are not needed
            }
        }
        if (sdp.sessionName == null) throw ParseFailure.malformed("SDP without session name", null);
        return sdp;
    }
}
