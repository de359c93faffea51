package app.util;

public final class NullChecks {

    /**
     * Returns the argument unchanged so the check can sit inline in an expression.
     */
    public static <T> T requireNonNull(T e, String s) {
        if (e == null) throw new NullPointerException(s);
        return e;
    }

}
