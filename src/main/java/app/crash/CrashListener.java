/*
 * Callbacks CrashHandler runs around a crash; returning true from onCrash skips the previous
 * default handler.
 */
package app.crash;

public interface CrashListener {

    void onCrashStart();

    boolean onCrash(Thread thread, Throwable error);

    void onCrashEnd();

}
