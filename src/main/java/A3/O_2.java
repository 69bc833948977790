package A3;

import app.tasks.y5_2;

import c6.t_2;

public final class O_2 {
    // Builds a channel error and reports it to the error sink.
    public static t_2 D(String code, String message, String details) {
        t_2 error = new t_2(code, message, details);
        y5_2.a(error);
        return error;
    }
}
