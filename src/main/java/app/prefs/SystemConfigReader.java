/*
 * Reads a config value from ConfigStore and, if that throws or yields an empty result, from the
 * file .SystemConfig/<fileKey> (platform separator) via ConfigFileReader.
 */
package app.prefs;

import java.io.File;

import util.TextUtil;

/**
 * @描述:读取配置信息
 */
public final class SystemConfigReader {
/**
 * 读取配置
 * @param fileKey
 * @return
 */
    public static String readSystemConfig(String fileKey) {
        String result = "";
        try {
            //先从配置源读取
            result = ConfigStore.get(fileKey);
        } catch (Throwable e) {
        }

        if (TextUtil.isEmpty(result)) {
            //为空时从.SystemConfig目录读取
            result = ConfigFileReader.read(".SystemConfig" + File.separator + fileKey);
        }
        return result;
    }
}
