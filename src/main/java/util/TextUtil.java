/*
 * isEmpty counts whitespace-only text as non-empty, unlike ClickUtils.isEmpty, which trims. encode
 * yields single-line Base64, and throwableToString returns the printed stack trace.
 */
package util;

import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * 字符串工具
 */
public class TextUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 日志上传前的编码: UTF-8字节的base64
     */
    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * 异常堆栈转字符串
     */
    public static String throwableToString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        // Closing flushes the PrintWriter, so the whole trace is in the buffer.
        printWriter.close();
        return writer.toString();
    }
}
