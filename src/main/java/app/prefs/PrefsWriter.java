/*
 * Encrypts a value with CipherUtil and stores it under one key through SharedPrefsHelper, the same
 * way PrefsCache.putCachedValue does, dropping every failure.
 */
package app.prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crypto.CipherUtil;
import util.TextUtil;

/**
 * @描述:sp存储类
 */
public final class PrefsWriter {

    /**
     * 存储报文值
     * @param context
     * @param prefsFileName
     * @param key
     * @param value
     */
    public synchronized static void saveValue(Context context, String prefsFileName, String key, String value) {
        // The lock here is PrefsWriter.class, not PrefsCache.class, so this call does not exclude
        // PrefsCache reads or writes.
        if (TextUtil.isEmpty(prefsFileName) || TextUtil.isEmpty(key)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            //value值加密
            value = CipherUtil.encrypt(CipherUtil.getKey(), value);
            //存数据
            Map<String, String> kvs = new HashMap<String, String>();
            kvs.put(key, value);
            SharedPrefsHelper.writePrefs(context, prefsFileName, kvs);
        } catch (Throwable e) {
        }
    }
}
