/*
 * Reads and writes string values in the private SharedPreferences file named by prefsName.
 * putString writes through getEditor and needs a non-null context. Both getString overloads return
 * "" when the context is null, and otherwise read from the same file.
 */
package com.tormefen.alloc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Same helpers as PrefsUtils, but bound to the file com.tormefen.alloc.ALLocGlobal.
 */
public class PreferenceUtils {

    // 偏好存储应用的名字
    private static String prefsName="com.tormefen.alloc.ALLocGlobal";
    private static String defaultValue = "";


    /**
     * 得到SharedPreferences 的编辑器
     */
    public static SharedPreferences.Editor getEditor(Context context, String prefsName) {
        return getPrefs(context, prefsName).edit();
    }

    /**
     * 得到SharedPreferences对象
     */
    public static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 存储数据key-value
     */
    public static void putString(
            Context context, String key, String value) {

        SharedPreferences.Editor editor = PreferenceUtils.getEditor(context, prefsName);
        editor.putString(key, value);
        // commit writes synchronously, and its result is discarded. apply then queues an
        // asynchronous write from the same editor.
        editor.commit();
        editor.apply();


    }

    /**
     * 得到数据key
     */
    public static String getString(Context context, String key) {
        String value = defaultValue;
        if (context != null) {
            value = getPrefs(context, prefsName).getString(key, "");
        }
        return value;
    }


    /**
     * 得到数据key
     */
    public static String getString(Context context, String key, String defaultValue) {
        // With a null context this returns "" and not the caller's defaultValue. The defaultValue
        // argument only covers a missing key.
        String value = PreferenceUtils.defaultValue;
        if (context != null) {
            value = getPrefs(context, prefsName).getString(key, defaultValue);
        }
        return value;
    }


}
