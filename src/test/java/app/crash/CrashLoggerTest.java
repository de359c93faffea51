/*
 * Checks under Robolectric that an exception thrown on a worker thread goes through the crash
 * handler with a CrashLogger installed. The test expects three results: exactly one crash log
 * holding the exception line and a versionName entry under the crash folder on external storage,
 * every open activity finishing, and the exception passed on to the handler that was the default
 * before install. External storage is marked mounted and two activities are built first, so the
 * log has a place to go and the activity stack has screens to finish.
 */
package app.crash;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import manager.ActivityStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** An uncaught exception reaches the CrashLogger installed at start: crash log written, activities finished. */
@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    @Test
    public void uncaughtExceptionIsLoggedAndEveryActivityFinishes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, ActivityStack.getInstance().getTopActivity());
        // installed as the app does at start, over a platform handler that records what it is passed
        List<Throwable> passedOn = new ArrayList<>();
        // This recorder is set before install, so the crash handler finds it as the prior default
        // and forwards the exception to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        CrashHandler.getInstance().install(new CrashLogger());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("崩溃测试");
        });
        worker.start();
        // join returns only after the worker has died, and the uncaught handler runs on that
        // thread before it ends, so every effect can be checked at once.
        worker.join();

        File[] logs = new File(Environment.getExternalStorageDirectory(), "crash/ALLoc").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: 崩溃测试"));
        assertTrue(log.contains("versionName="));
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertEquals("then the platform handler ends the process", "崩溃测试", passedOn.get(0).getMessage());
    }
}
