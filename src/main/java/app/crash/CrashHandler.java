/*
 * Installs itself as the process-wide uncaught-exception handler and passes each crash to one
 * CrashListener, calling onCrashStart, onCrash and onCrashEnd in that order. When onCrash returns
 * false, the handler that was the default before install also receives the exception.
 */
package app.crash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance = new CrashHandler();
    private CrashListener listener;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        return instance == null ? new CrashHandler() : instance;
    }

    public void install(CrashListener listener) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        listener.onCrashStart();
        boolean handled = listener.onCrash(t, e);
        listener.onCrashEnd();
        if (!handled) {
            defaultHandler.uncaughtException(t, e);
        }

    }
}
