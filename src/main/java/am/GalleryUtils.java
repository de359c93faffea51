/*
 * Asks the system media scanner to index one file by its absolute path, with no MIME type and no
 * completion callback.
 */
package am;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 通知媒体库扫描文件
 */
public class GalleryUtils {

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
