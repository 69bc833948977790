package app.tasks;

// Fills each %s with the next argument; a %s left without one stays as it is.
public final class LenientFormatter {
    public static String format(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0, i = 0;
        for (int at; i < args.length && (at = template.indexOf("%s", start)) >= 0; start = at + 2) {
            out.append(template, start, at).append(args[i++]);
        }
        return out.append(template.substring(start)).toString();
    }
}
