/*
 * Holds the app's storage paths, the signed-in phone, the avatar URL prefix and the channel
 * settings. A lazily built singleton loads the phone and prefix from PrefsUtils once, on first
 * use. The static setters and getters then read and change only that in-memory copy. Directory
 * paths are fixed when the class loads, from the application context's external files directory,
 * and the phone supplies the per-user directory. The server URL and channel code are read from
 * preferences on every call, and the channel code picks the app key.
 */
package app.config;

import android.content.Context;

import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.utils.PreferenceUtils;
import com.tormefen.alloc.utils.PrefsUtils;

import java.io.File;

public class AllocConfig {
    /**
     * Declared volatile so the unlocked null check in getInstance sees a fully published object.
     */
    private static volatile AllocConfig instance = null;

    /**
     * Built once when the class loads, so the application context must already exist the first
     * time this class is touched; the path ends with a separator.
     */
    public static final String rootDir = getExternalDir("ALLoc");
    /**
     * Has no trailing separator, unlike rootDir.
     */
    public static final String downloadDir = rootDir + "download";

    private String phone;
    private String portraitPrefix = "";

    public static AllocConfig getInstance() {
        if (instance == null) {
            synchronized (AllocConfig.class) {
                if (instance == null) {
                    // Fields are filled before the instance is published, so no other thread sees
                    // it with them unset.
                    AllocConfig config = new AllocConfig();
                    config.phone = PrefsUtils.getString(MyApplication.getContext(), "phone");
                    config.portraitPrefix = PrefsUtils.getString(MyApplication.getContext(), "portraitPrefix");
                    instance = config;
                }
            }
        }
        return instance;
    }

    /**
     * Changes only the in-memory value; nothing here writes it back to preferences.
     */
    public static void setPhone(String phone) {
        getInstance().phone = phone;
    }

    public static String getPhone() {
        return getInstance().phone;
    }

    public static void setPortraitPrefix(String portraitPrefix) {
        getInstance().portraitPrefix = portraitPrefix;
    }

    public static String getAvatarBaseUrl() {
        return getInstance().portraitPrefix;
    }

    /**
     * Clears the values on the existing instance rather than dropping it, so later getInstance
     * calls return empty strings instead of reloading preferences.
     */
    public void reset() {
        phone = "";
        portraitPrefix = "";
    }

    private static String getExternalDir(String dirType) {

        return MyApplication.getContext().getExternalFilesDir(dirType) + File.separator;

    }

    /**
     * 每个用户对应的目录
     */
    public static String getPhoneDir() {

        // For phone "138" this gives rootDir + "138/"; a null phone gives a "null/" segment
        // through string concatenation.
        return rootDir + getPhone() + File.separator;
    }

    /**
     * 头像文件路径
     */
    public static String getAvatarPath(String fileName) {
        return rootDir + "Avatar" + File.separator + fileName;
    }

    /**
     * The backend's base URL (ends with "/"): the setting "serverUrl" of the global preferences,
     * this machine by default. The push socket listens on the same host, one port above.
     */
    public static String getServerUrl() {
        return PreferenceUtils.getString(MyApplication.getContext(), "serverUrl", "http://127.0.0.1:8080/");
    }

    public static String getAppCode() {
        return MyApplication.getContext().getSharedPreferences("App_code", Context.MODE_PRIVATE
        ).getString("App_code", "baidu");
    }

    /**
     * 根据渠道号返回对应的key
     */
    public static String getAppKey() {
        String appCode = getAppCode();
        String key = "";
        // Unknown codes fall through to default and, like "tomcat", give an empty key.
        switch (appCode) {
            case "baidu":
                key = "YOUR_BAIDU_APP_KEY";
                break;
            case "meizu":
                key = "YOUR_MEIZU_APP_KEY";
                break;
            case "wandoujia":
                key = "YOUR_WANDOUJIA_APP_KEY";
                break;
            case "mi":
                key = "YOUR_MI_APP_KEY";
                break;
            case "huawei":
                key = "YOUR_HUAWEI_APP_KEY";
                break;
            case "tencent":
                key = "YOUR_TENCENT_APP_KEY";
                break;
            case "vivo":
                key = "YOUR_VIVO_APP_KEY";
                break;
            case "oppo":
                key = "YOUR_OPPO_APP_KEY";
                break;
            case "c360":
                key = "YOUR_C360_APP_KEY";
                break;
            case "anzhi":
                key = "YOUR_ANZHI_APP_KEY";
                break;
            case "tomcat":
                key = "";
                break;
            default:
                break;
        }
        return key;
    }
}
