/*
 * Reads a text file at a path relative to the external storage root by splitting it into parent
 * directory and file name for FileUtil.read.
 */
package app.prefs;

import android.os.Environment;

import java.io.File;

import util.FileUtil;

/**
 * @描述:从外部存储读取配置文件
 */
final class ConfigFileReader {

    /**
     * 读取外部存储根目录下的相对路径文件, 不存在时返回空串
     */
    static String read(String relativePath) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        return FileUtil.read(file.getParent(), file.getName());
    }
}
