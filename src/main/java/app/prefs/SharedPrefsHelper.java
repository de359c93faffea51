/*
 * Thin wrappers that read one string from, or write a map of strings to, a private
 * SharedPreferences file named by the caller.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * @描述:SharePre存储类
 */
public final class SharedPrefsHelper {

    /**
     * 读取存储内容
     * @param context
     * @param fileName
     * @param key
     * @param defaultValue
     * @return
     */
    public static String readPref(Context context, String fileName, String key, String defaultValue) {
        // Returns defaultValue when the key is absent; a null context throws NullPointerException,
        // so callers check it first.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);

    }

    /**
     * 写数据
     * @param context
     * @param fileName
     * @param kvs
     */
    public static void writePrefs(Context context, String fileName, Map<String, String> kvs) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            Set<String> keys = kvs.keySet();
            for (String key : keys) {
                String value = kvs.get(key);
                editor.putString(key, value);
            }
            // commit writes all entries at once and blocks until done; its boolean result is
            // ignored.
            editor.commit();
        }
    }
}
