/*
 * Input checks plus a click debounce. The debounce's last view id and time are static and shared
 * by every caller in the process.
 */
package utils;

import java.util.regex.Pattern;

/**
 * 点击与输入校验
 */
public class ClickUtils {
    // 两次点击的最短间隔
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime = 0;
    private static int lastViewId = -1;

    /**
     * 同一控件在间隔内的再次点击算作快速点击
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        // Every call updates the state, whether the click is fast or not. Example: taps on one
        // view at 0, 800 and 1600 ms give false, true, true; a tap on another view in between
        // gives false.
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 合法号码: 11位, 1开头
     */
    public static boolean isMobile(String phone) {
        // Eleven digits with the second from 3 to 9. null, and any number with spaces or a prefix,
        // fail.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 是否包含表情
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
