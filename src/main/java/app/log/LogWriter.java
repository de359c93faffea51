/*
 * Appends one line per call to a single log file whose directory, name and prefix come from init;
 * until init supplies a non-empty name and prefix, every write is dropped. Each line is the prefix
 * followed by ", " and the element. All methods lock LogWriter.class, so lines from different
 * threads within this class don't interleave. Any I/O failure is silently ignored.
 */
package app.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.TextUtil;

/**
 * @描述:用于写日志
 */
public final class LogWriter {
    private static String logDirPath = "";
    private static String logFileName = "";
    private static String logPrefix = "";

    /*
     * 写一条数据到日志文件中
     */
    public static synchronized void log(String value) {
        List<String> elements = new ArrayList<String>();
        elements.add(value);

        writeLog(elements);
    }

    public static synchronized void init(String logDirPath, String logFileName, String logPrefix) {
        LogWriter.logDirPath = logDirPath;
        LogWriter.logFileName = logFileName;
        LogWriter.logPrefix = logPrefix;
    }

    public static synchronized void logThrowable(Throwable e) {
        List<String> logElements = new ArrayList<String>();
        String stackTrace = "";
        if (e != null) {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            // A null throwable leaves the stack trace empty, so the line holds only the prefix and
            // the separator.
            e.printStackTrace(printWriter);
            stackTrace = writer.toString();
        }
        logElements.add(stackTrace);

        writeLog(logElements);
    }

    private static synchronized void writeLog(List<String> logElements) {
        if (TextUtil.isEmpty(logFileName) || TextUtil.isEmpty(logPrefix)) {
            return;
        }

        StringBuffer tempLog = new StringBuffer();
        tempLog.append(logPrefix);
        Iterator<String> iterator = logElements.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            tempLog.append(", " + s);
        }
        tempLog.append("\n");

        try {
            File logDir = new File(logDirPath);
            if (!logDir.exists()) {
                // The directory and file are created on demand, so init may name a path that
                // doesn't exist yet.
                logDir.mkdirs();
            }
            File logFile = new File(logDirPath, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            //超过50KB时覆盖写，否则追加
            FileWriter fileWriter;
            // Once the file would pass 51200 (50 * 1024), it is truncated: a 51000-byte file plus
            // a 300-character line is replaced by that line alone.
            if (logFile.length() + tempLog.length() <= 50 * 1024) {
                fileWriter = new FileWriter(logFile, true);
            } else {
                fileWriter = new FileWriter(logFile);
            }
            try {
                fileWriter.write(tempLog.toString());
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            return;
        }
    }

}
