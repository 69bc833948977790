package support;

import c6.t_2;

public final class ErrorFactory {
    public static t_2 create(String code, String message, String details) {
        return new t_2(code, message, details);
    }
}
