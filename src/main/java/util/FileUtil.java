/*
 * Reads a whole file into memory and decodes it as UTF-8. A missing path or a directory gives the
 * same empty result, so callers cannot tell either from an empty file.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtil {

    /**
     * 读取文件内容, 读取失败返回空串
     */
    public static String read(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // The stream is closed on every path. A failure while closing is ignored and does not
            // change the returned text.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
