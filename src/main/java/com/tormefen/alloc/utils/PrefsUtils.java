/*
 * Stores strings and ints through a SharedPreferences editor and reads them back. getPrefs and
 * getEditor accept any file name, while the other methods hard-code a single file. The writers
 * need a non-null context, whereas the readers check for null and fall back to a value.
 */
package com.tormefen.alloc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every fixed-key helper here uses the private file com.tormefen.alloc.ALLoc. PreferenceUtils
 * writes a separate file, so clearAll leaves that one intact.
 */
public class PrefsUtils {

    public static SharedPreferences.Editor getEditor(Context context, String prefsName) {
        return getPrefs(context, prefsName).edit();
    }

    public static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


    public static void putString(
            Context context, String key, String value) {
        SharedPreferences.Editor editor = PrefsUtils.getEditor(context, "com.tormefen.alloc.ALLoc");
        editor.putString(key, value);
        // Each write commits synchronously, discarding the result, and then also calls apply.
        editor.commit();
        editor.apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key and a null context both give "".
        String value = "";
        if (context != null) {
            value = getPrefs(context, "com.tormefen.alloc.ALLoc").getString(key, "");
        }
        return value;
    }

    public static String get(Context context, String key, String defaultValue) {
        // A null context gives "" even when defaultValue is something else. The caller's default
        // only covers a missing key.
        String value = "";
        if (context != null) {
            value = getPrefs(context, "com.tormefen.alloc.ALLoc").getString(key, defaultValue);
        }
        return value;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = PrefsUtils.getEditor(context, "com.tormefen.alloc.ALLoc");
        editor.putInt(key, value);
        editor.commit();
        editor.apply();
    }

    /**
     * Unlike get(String), a null context yields defaultValue here.
     */
    public static int get(Context context, String key, int defaultValue) {
        int value = defaultValue;
        if (context != null) {
            // If the key holds a non-int value, SharedPreferences throws ClassCastException
            // instead of returning the default.
            value = getPrefs(context, "com.tormefen.alloc.ALLoc").getInt(key, defaultValue);
        }
        return value;
    }


    public static void clearPrefs(Context context, String prefsName) {
        // clear removes every key in the named file, and commit writes the change synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static void clearAll(Context context) {
        clearPrefs(context, "com.tormefen.alloc.ALLoc");
    }

}
