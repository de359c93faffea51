/*
 * Looks up configuration among the process's system properties; a missing key gives null.
 */
package app.prefs;

/**
 * @描述:配置源: 进程的系统属性
 */
final class ConfigStore {

    static String get(String key) {
        return System.getProperty(key);
    }
}
