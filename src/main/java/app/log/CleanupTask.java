/*
 * Runnable that runs the owner's log cleanup on whichever thread executes it; a JSONException is
 * printed and swallowed, so the task ends normally.
 */
package app.log;

import org.json.JSONException;

/**
 * @描述:日志清理任务
 */
class CleanupTask implements Runnable {
    final LogCleaner owner;

    CleanupTask(LogCleaner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.cleanOldLogs();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
