/*
 * Wraps the header multimap built by a MultiBuilder and reads values by name. Before the lookup, a
 * name matching a known RTSP header in any case is mapped to its canonical spelling.
 */
package rtsp;

import collect.FixedList;
import collect.ListMultimapView;
import holders.MultiBuilder;

// RTSP headers; names are matched case-insensitively through their canonical form.
public final class HeaderSet {
    private static final String[] NAMES = {"Authorization", "Content-Base", "Content-Length", "Content-Type", "CSeq",
            "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};

    public final ListMultimapView entries;

    public HeaderSet(MultiBuilder builder) {
        entries = builder.headers;
    }

    /**
     * The scan over NAMES is linear, and an unknown name comes back unchanged. For example, "cseq"
     * becomes "CSeq" while "X-Foo" stays "X-Foo".
     */
    public static String canonicalName(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) return known;
        }
        return name;
    }

    public String value(String name) {
        FixedList values = entries.valuesOf(canonicalName(name));
        // Only the first value is returned, and null when the header is absent.
        return values.isEmpty() ? null : (String) values.get(0);
    }

    public ListMultimapView toMultimap() {
        return entries;
    }
}
