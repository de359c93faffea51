/*
 * Supplies empty start and end hooks, so subclasses implement only onCrash.
 */
package app.crash;

public abstract class CrashHandlerAdapter implements CrashListener {
    @Override
    public void onCrashStart() {
    }

    @Override
    public void onCrashEnd() {
    }
}
