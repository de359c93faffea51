/*
 * Picks the newest log file that is not today's, sends its text wrapped in JSON to a
 * LogResultChecker, then deletes files oldest first by sorted name. How many files go depends on
 * whether today's file was skipped and on the checker's answer. start hands this cleaner to
 * CleanupTask on a new thread and returns without waiting.
 */
package app.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logcheck.LogResultChecker;
import util.FileUtil;

/**
 * @描述:日志清理类
 */
public final class LogCleaner {
	//日志目录
	private File logDir = null;
	//日志上传类
	private LogResultChecker uploader = null;

	/**
	 * 构造函数
	 * @param logDir 日志目录
	 * @param uploader 上传类
	 */
    public LogCleaner(String logDir, LogResultChecker uploader) {
        this.logDir = new File(logDir);
        this.uploader = uploader;
    }

	/**
	 * Yields {"type":"id","error":content}, or the empty string if building it throws, and that
	 * string is still passed to the checker.
	 */
	private static String buildErrorJson(String content) {
        JSONObject result = new JSONObject();
        String error = "";
        try {
        	result.put("type", "id");
            result.put("error", content);
            error = result.toString();
        } catch (Exception e) {
        } 
        return error;
	}

    final synchronized void cleanOldLogs() throws JSONException{
        if (logDir == null || !logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
        	return ;
        }

        List<String> fileList = new ArrayList<String>();
        String[] fileArray = logDir.list();
        for (String tmpFile : fileArray) {
        	fileList.add(tmpFile);
        }
        // Name order is date order for yyyyMMdd.log names, so the last entry is the newest and
        // deleting from index 0 removes the oldest first.
        Collections.sort(fileList);

        //取日期最新的日志文件用于上传
        String latestLogFileName = fileList.get(fileList.size() - 1);
        
        //当天的日志不能继续归档处理，需要尝试回退上一天的日志
        int totalLogFileCount = fileList.size();
        
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String currentDay = formatter.format(today);

        // Today's file is skipped and the one before it is used; if today's is the only file,
        // nothing happens. Example: three files ending with today's give a count of two, so a
        // passing check deletes the two older ones, the uploaded one included.
        if (latestLogFileName.equals(currentDay + ".log")) {
            if (fileList.size() < 2) {
                return;
            }
            latestLogFileName = fileList.get(fileList.size() - 2);
            totalLogFileCount--;
        }
        
        String uploadLogFilePath = logDir.getAbsolutePath();
        
        String logContent = FileUtil.read(uploadLogFilePath, latestLogFileName);
        String error = buildErrorJson(logContent);

        boolean success = uploader.check(error);

        //日志归档失败, 则log文件个数需要减1
        if (!success) {
            // A failed check spares the file just read; in the example above only the oldest file
            // is deleted.
            totalLogFileCount--;
        }
       
        //清理保留的日志文件
        for (int i = 0; i < totalLogFileCount; i++) {
            String fileName = fileList.get(i);
            File logFile = new File(logDir, fileName);
            logFile.delete();
        }
    }

	public final void start() {
		Thread t = new Thread(new CleanupTask(this)); 
        t.start();
	}
}
