/*
 * Parses and builds pieces of RTSP messages: method names and ids, the Public, Session and
 * WWW-Authenticate headers, and the credentials inside a URI. Method ids are positions in METHODS,
 * so methodName and parseMethod map 1 to 12 back and forth. A challenge parsed by parseAuthHeader
 * becomes an AuthInfo. Its authorization method is then called per request with the user info that
 * userInfo takes from the URI, while stripUserInfo removes that info from the URI itself.
 */
package rtsp;

import android.net.Uri;
import collect.ListBuilder;
import collect.RegularFixedList;
import common.Formats;
import common.Require;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.regex.*;
import parsing.ParseFailure;
import session.SessionHeader;

public final class MessageUtil {
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    /**
     * The reason phrase is optional, so "RTSP/1.0 200 OK" and "RTSP/1.0 200" both give group 1 =
     * 200.
     */
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d{3})(?: .*)?");
    public static final String LINE_SEPARATOR = "\r\n";
    /**
     * Group 1 is the id up to a ';' or whitespace, and group 2 holds the optional timeout digits.
     */
    private static final Pattern SESSION = Pattern.compile("([^;\\s]+)(?:;\\s*timeout=(\\d+))?");
    /**
     * A value is either quoted (group 2, which may hold commas and spaces) or bare up to a comma
     * or whitespace (group 3).
     */
    private static final Pattern PARAM = Pattern.compile("([\\w-]+)=(?:\"([^\"]*)\"|([^,\\s]*))");
    // Method ids are the indexes (1 ANNOUNCE … 12 TEARDOWN).
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    /**
     * Id 0 gives the empty string, and ids outside 0 to 12 throw ArrayIndexOutOfBoundsException.
     */
    public static String methodName(int method) {
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        // The match is exact and case-sensitive. An unknown name gives -1 and the empty string
        // gives 0, so both fail the check.
        int method = Arrays.asList(METHODS).indexOf(name);
        Require.argument(method > 0);
        return method;
    }

    // The ids of the known methods listed in a "Public" header; others are skipped.
    public static RegularFixedList parsePublic(String header) {
        ListBuilder methods = new ListBuilder();
        if (header != null) {
            for (String name : header.split(",")) {
                // For example, "OPTIONS, SETUP, FOO" gives [4, 10], and a null header gives an
                // empty list.
                int method = Arrays.asList(METHODS).indexOf(name.trim());
                if (method > 0) methods.add(method);
            }
        }
        return methods.build();
    }

    // "<id>[;timeout=<seconds>]"; the timeout is 60 s when absent.
    public static SessionHeader parseSession(String header) throws ParseFailure {
        Matcher m = SESSION.matcher(header.trim());
        if (!m.matches()) throw ParseFailure.malformed("Malformed Session header: " + header, null);
        // For example, "abc;timeout=30" gives id abc and 30000 ms, while "abc" alone gives 60000
        // ms.
        return new SessionHeader(m.group(1), m.group(2) == null ? 60_000 : Long.parseLong(m.group(2)) * 1000);
    }

    public static AuthInfo parseAuthHeader(String header) throws ParseFailure {
        String[] parts = header.trim().split("\\s+", 2);
        // Scheme names are matched ignoring case.
        int scheme = parts[0].equalsIgnoreCase("Digest") ? 2 : parts[0].equalsIgnoreCase("Basic") ? 1 : 0;
        Map<String, String> params = new HashMap<>();
        Matcher m = PARAM.matcher(parts.length > 1 ? parts[1] : "");
        while (m.find()) {
            // Keys are lowercased, so REALM and realm count as the same key, and a repeated key
            // keeps its last value.
            params.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2) != null ? m.group(2) : m.group(3));
        }
        AuthInfo info = new AuthInfo();
        info.scheme = scheme;
        info.realm = params.get("realm");
        info.nonce = params.get("nonce");
        info.opaque = params.get("opaque");
        // Rejects unknown schemes, any challenge without a realm, and Digest without a nonce;
        // opaque may be missing.
        if (scheme == 0 || info.realm == null || scheme == 2 && info.nonce == null) {
            throw ParseFailure.malformed("Unsupported WWW-Authenticate header: " + header, null);
        }
        return info;
    }

    public static Uri stripUserInfo(Uri uri) {
        String authority = uri.getEncodedAuthority();
        // Keeps what follows the last '@', so authority "u:p@host:554" becomes "host:554".
        return uri.getEncodedUserInfo() == null ? uri
                : uri.buildUpon().encodedAuthority(authority.substring(authority.lastIndexOf('@') + 1)).build();
    }

    public static String userInfo(Uri uri) {
        return uri.getUserInfo();
    }

    // A WWW-Authenticate challenge: scheme 1 is Basic, 2 is Digest.
    public static final class AuthInfo {
        public int scheme;
        public String realm, nonce, opaque;

        // The Authorization header value for a request (RFC 2617 without qop).
        public String authorization(String userInfo, int method, Uri uri) {
            if (scheme == 1) {
                // Basic sends the user info unchanged in base64, e.g. the encoding of "user:pw".
                return "Basic " + Base64.getEncoder().encodeToString(userInfo.getBytes(StandardCharsets.UTF_8));
            }
            // Without a colon, the whole user info is the user name and the password is empty.
            int colon = userInfo.indexOf(':');
            String user = colon < 0 ? userInfo : userInfo.substring(0, colon);
            String password = colon < 0 ? "" : userInfo.substring(colon + 1);
            // response = MD5(HA1:nonce:HA2), where HA1 = MD5(user:realm:password) and HA2 =
            // MD5(method:uri), each written as lowercase hex.
            String response = md5(md5(user + ":" + realm + ":" + password) + ":" + nonce + ":"
                    + md5(methodName(method) + ":" + uri));
            return Formats.invariant("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
                    user, realm, nonce, uri, response) + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                // Signum 1 reads the digest as unsigned, and the 032 width keeps leading zeros so
                // the result has 32 hex digits.
                return Formats.invariant("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
