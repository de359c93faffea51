/*
 * Stores and reads encrypted string values in SharedPreferences, using CipherUtil with
 * CipherUtil.getKey() on the way in and out. Both methods lock PrefsCache.class. Both swallow
 * every failure, so callers can't tell an error from a missing value.
 */
package app.prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crypto.CipherUtil;
import util.TextUtil;

/**
 * @描述:sp本地化存储类
 */
public class PrefsCache {
/**
 * 获取缓存的value
 * @param context
 * @param prefsFileName
 * @param key
 * @return
 */
    public static String getCachedValue(Context context, String prefsFileName, String key) {
        String value = null;
        synchronized (PrefsCache.class) {
            // Returns null for a null context or an empty file name or key, and also when nothing
            // is stored or decryption throws.
            if (context == null || TextUtil.isEmpty(prefsFileName) || TextUtil.isEmpty(key)) {
                return null;
            }
            String cipherText = "";
            try {
                //直接通过SharedPreferences获取
                cipherText = SharedPrefsHelper.readPref(context, prefsFileName, key, "");
                //如果value不为空，使用cipher类解密
                if (!TextUtil.isEmpty(cipherText)) {
                    value = CipherUtil.decrypt(CipherUtil.getKey(), cipherText);
                }
            } catch (Throwable e) {
            }
        }
        return value;
    }

    /**
     * 存储缓存
     * @param context
     * @param prefsFileName
     * @param key
     * @param value
     */
    public static void putCachedValue(Context context, String prefsFileName, String key, String value) {
        synchronized (PrefsCache.class) {
            if (TextUtil.isEmpty(prefsFileName) || TextUtil.isEmpty(key)) {
                return;
            }
            if (context == null) {
                return;
            }
            try {
                //将value通过cipher类进行加密
                value = CipherUtil.encrypt(CipherUtil.getKey(), value);
                //直接使用sp类存储数据
                Map<String, String> kvs = new HashMap<String, String>();
                kvs.put(key, value);
                SharedPrefsHelper.writePrefs(context, prefsFileName, kvs);
            } catch (Throwable e) {
            }
        }

    }

}
