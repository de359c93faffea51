/*
 * Formats epoch milliseconds in the default time zone. A new SimpleDateFormat is built per call,
 * so threads share no formatter.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    public static String format(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
