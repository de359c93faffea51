/*
 * Formats one comma-separated log line: a yyyyMMddHHmmssSSS timestamp taken when toString is
 * called, then type, id, version, channel and the three params, each param cut to its first 20
 * characters when it has 20 or more.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import util.TextUtil;

/**
 * @描述:日志记录类
 */
public final class LogRecord {
	private String type;
	private String id;
	private String version;
	private String channel;
	private String param1;
	private String param2;
	private String param3;

	public LogRecord(String type, String id, String version, String channel, String param1, String param2, String param3) {
		this.type = type;
		this.id = id;
		this.version = version;
		this.channel = channel;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
	}

	/**
	 * 生成日志字符串
	 * @return 日志格式为以','分隔的字符串
	 */
	@Override
	public final String toString() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    	Date curDate = Calendar.getInstance().getTime();
		StringBuffer logBuffer = new StringBuffer(formatter.format(curDate));

        // Fields are joined by plain concatenation, so a null one appears as the text null, and
        // commas inside values are not escaped.
        logBuffer.append("," + type);
        logBuffer.append("," + id);
        logBuffer.append("," + version);
        logBuffer.append("," + channel);

        // Example: a 25-character param keeps its first 20; one of exactly 20 is kept whole.
        if (!TextUtil.isEmpty(param1) && param1.length() >= 20) {
        	logBuffer.append("," + param1.substring(0, 20));
        } else {
        	logBuffer.append("," + param1);
        }
        if (!TextUtil.isEmpty(param2) && param2.length() >= 20) {
        	logBuffer.append("," + param2.substring(0, 20));
        } else {
        	logBuffer.append("," + param2);
        }
        if (!TextUtil.isEmpty(param3) && param3.length() >= 20) {
        	logBuffer.append("," + param3.substring(0, 20));
        } else {
        	logBuffer.append("," + param3);
        }
		
		return logBuffer.toString();
	}
}
