/*
 * Produces request-signing inputs and identifiers: a seconds-based timestamp used as tx, SHA-1 and
 * HMAC-SHA256 signatures through CryptHelper, random integers and alphanumeric strings, and a
 * device id whose seed is kept through PreferenceUtils. randomString seeds getDeviceId the first
 * time no seed is stored. getDeviceId in turn prefixes the alias built by createAlias.
 */
package com.tormefen.alloc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tormefen.alloc.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import log.AppLog;
import win.oscene.crypt.CryptHelper;
import win.oscene.crypt.DigestType;
import win.oscene.crypt.HmacType;

public class RandomUtil {
    /**
     * 获取当前时间戳
     */
    public static String getTimestamp() {
        // Dividing by 1000 gives whole seconds, for example 1000000000123 ms becomes "1000000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 请求的tx: 当前时间戳
     */
    public static String generateTx() {
        return getTimestamp();
    }

    /**
     * 由tx、appId和ext生成签名，与服务端按相同的三个值校验
     */
    public static String generateSign(String tx, String appId, String ext) {
        // tx is passed as the token. The digest input is therefore the salt, then appId and ext
        // concatenated, then tx.
        return sign(tx, appId, ext);
    }

    /**
     * @return the sha1 digest of the salted parameters and token
     */
    public static String sign(String token, Object... parameters) {
        StringBuilder sb = new StringBuilder();
        for (Object value : parameters) {
            // StringBuilder.append(Object) writes null as "null", so a null parameter still adds
            // text to the digest input.
            sb.append(value);
        }
        return CryptHelper.digestWithFlag("SIGN_SALT_PLACEHOLDER" + sb.toString() + token, DigestType.SHA1, true);
    }

    public static String sign(Map<String, Object> map) {
        StringBuilder paramsSb = new StringBuilder();
        ArrayList<String> allKeyList = new ArrayList(map.keySet());
        // Sorting the keys makes the signed string independent of the map's iteration order; for
        // example {b=2, a=1} becomes "a1b2".
        Collections.sort(allKeyList);
        for (String key : allKeyList) {
            paramsSb.append(key).append(map.get(key));
        }
        String paramsString = paramsSb.toString();
        AppLog.log("签名", paramsString);
        return CryptHelper.hmac(paramsString, "HMAC_KEY_PLACEHOLDER", HmacType.HmacSHA256);
    }

    /**
     * 生成 [0, maxNumber) 范围内的随机整数
     */
    public static int randomInt(int maxNumber) {
        // maxNumber must be positive, or nextInt throws IllegalArgumentException.
        return new Random().nextInt(maxNumber);
    }

    /**
     * @return the string from "A" to "Z" and "a" to "z", and numbers
     */
    public static String randomString(int length) {
        String val = "";
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with equal chance. nextInt(2) already yields
            // only 0 or 1, so % 2 leaves it as it is.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }

        return val;

    }

    public static String createAlias(Context context, String userId) {
        StringBuilder sb = new StringBuilder();
        //device_id  用户ID  平台  版本号  渠道
        sb.append(getDeviceId(context).substring(0, 8)).append("_").append(userId).append("_")
                .append("and").append("_").append("1.0.0").append("_")
                .append("FL_AA");
        // Replacing dots turns the version into 1_0_0, so userId 42 ends as _42_and_1_0_0_FL_AA.
        // Any dot inside userId is replaced as well. substring(0, 8) needs the device id to be at
        // least 8 characters long.
        String aliasStr = sb.toString().replace(".", "_");
        AppLog.log("别名", aliasStr);
        return aliasStr;
    }


    /**
     * 获取签名令牌
     */
    public static String getToken() {
        // Reads from the PrefsUtils file, not the PreferenceUtils file that holds the device seed.
        // A missing token gives "".
        return PrefsUtils.get(MyApplication.getContext(), "token", "");
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceId(Context context) {
        String seed = PreferenceUtils.getString(context,"IMSI");
        // The seed is generated once and stored under IMSI, so later calls hash the same seed and
        // return the same id. PrefsUtils.clearAll does not remove it, because it clears a
        // different file.
        if (TextUtils.isEmpty(seed)) {
            seed = randomString(32) + System.currentTimeMillis();
            PreferenceUtils.putString(context, "IMSI", seed);
        }
        return CryptHelper.md5(seed);
    }
}
