/*
 * Tests the file logger and the old-log cleaner in a temporary folder. LogWriter output must be
 * prefixed with the tag and must restart before passing 50 KB. The cleaner must upload the newest
 * past-day log, delete older ones and keep today's, and it must keep the newest log when the
 * upload checker answers false.
 */
package app.log;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonParser;
import com.tormefen.alloc.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.report.ReportProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Lines go to the log file, which restarts past 50 KB; old logs are uploaded and removed. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the text to a named file in the temporary folder; the tests name files in
     * yyyyMMdd.log form, like today's file below.
     */
    private File log(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesAreWrittenAndTheFileRestartsPast50KB() throws Exception {
        LogWriter.init(folder.getRoot().getPath(), "app.log", "ALLoc");
        LogWriter.log("hello");
        LogWriter.logThrowable(new IllegalStateException("oops"));
        File file = new File(folder.getRoot(), "app.log");
        // Each entry is the tag, a comma and a space, then the text; a throwable is logged as its
        // toString.
        assertTrue(read(file).startsWith("ALLoc, hello\nALLoc, java.lang.IllegalStateException: oops"));

        char[] chars = new char[1000];
        Arrays.fill(chars, 'x');
        String line = new String(chars);
        long longest = 0;
        // Sixty lines of 1000 characters make about 60 KB, so the file must restart at least once;
        // the largest size is taken after every write.
        for (int i = 0; i < 60; i++) {
            LogWriter.log(line);
            longest = Math.max(longest, file.length());
        }
        assertTrue(longest <= 50 * 1024);
        assertFalse(read(file).contains("hello"));
        // After a restart near 50 KB only the last few lines remain, so the file ends well under
        // 20 KB.
        assertTrue(file.length() < 20 * 1024);
    }

    @Test
    public void oldLogsAreUploadedThenRemovedAndTodaysIsKept() throws Exception {
        TestServer.point();
        File oldest = log("20200101.log", "line A\n");
        File latest = log("20200102.log", "line B\n");
        File today = log(new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log", "line C\n");

        // The cleanup finishes after start returns, so the test polls until the latest log is
        // gone.
        new LogCleaner(folder.getRoot().getPath(), ReportProvider.getUploadChecker(context, "log-key")).start();
        TestServer.await(() -> !latest.exists());

        assertFalse(oldest.exists());
        assertTrue(today.exists());
        List<String> reports = TestServer.server().reports();
        String call = reports.get(reports.size() - 1);
        assertTrue(call, call.startsWith("BugTrackMessageService/logCollect "));
        // The recorded call is the method path, a space, then JSON whose first argument is Base64
        // text of a JSON object with the log body under error.
        String arg = new JsonParser().parse(call.substring(call.indexOf(' ') + 1)).getAsJsonObject()
                .getAsJsonArray("args").get(0).getAsString();
        String uploaded = new String(Base64.decode(arg, Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertEquals("line B\n", new JsonParser().parse(uploaded).getAsJsonObject().get("error").getAsString());
    }

    @Test
    public void aFailedUploadKeepsTheLatestLog() throws Exception {
        File oldest = log("20200101.log", "line A\n");
        File latest = log("20200102.log", "line B\n");

        // the checker answers as the report client does when the upload is refused
        new LogCleaner(folder.getRoot().getPath(), error -> false).cleanOldLogs();

        // The older log is removed even though the upload failed.
        assertFalse(oldest.exists());
        assertTrue(latest.exists());
    }
}
