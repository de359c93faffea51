/*
 * Static helpers for photo bitmaps: scaling down to fit bounds, saving as JPEG at quality 90,
 * reading the EXIF orientation as degrees, and rotating by an angle. getRotation and rotate fit
 * together, since the angle read from a file's EXIF tag can be passed straight to rotate. The
 * methods keep no state.
 */
package am;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * 按比例缩小到最长边不超过maxSize, 不需缩小时返回原图
     */
    public static Bitmap resize(Bitmap bitmap, int maxSize) {
        return resize(bitmap, (float) maxSize, (float) maxSize);
    }

    /**
     * 按比例缩小到maxWidth x maxHeight以内, 不需缩小时返回原图
     */
    public static Bitmap resize(Bitmap bitmap, float maxWidth, float maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The smaller ratio wins so both sides fit; e.g. 4000x3000 into 1080x1080 gives min(0.27,
        // 0.36) = 0.27 and a 1080x810 result.
        float scale = Math.min(maxWidth / width, maxHeight / height);
        // When no shrinking is needed the same instance comes back, so recycling the input would
        // also recycle the result.
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps a very thin image from rounding a side down to 0, which
        // createScaledBitmap rejects; true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 保存为jpg文件, 失败返回false
     */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        // Missing parent directories are created first, and the write is not tried if that fails.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails; the stream is closed in finally either
            // way, and a close error is ignored.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 读取照片的EXIF旋转角度
     */
    public static int getRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // An unreadable file throws IOException, and that, like any orientation other than the
            // three plain rotations (flips included), counts as 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The matrix is applied over the full source into a new bitmap, so width and height swap
        // for 90 or 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
