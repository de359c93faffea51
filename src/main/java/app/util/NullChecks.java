/*
 * Throws NullPointerException with the given message on null; otherwise returns the argument.
 */
package app.util;

public final class NullChecks {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

}
