/*
 * Converts between files and Uris. getUri builds a content Uri from Android N onwards and a file
 * Uri before that. getPath reads file Uris directly and resolves content Uris through a media
 * query.
 */
package com.tormefen.alloc.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件与Uri互转
 */
public class FileUriUtils {

    /**
     * Must match the authority of the FileProvider declared in the app manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.tormefen.alloc.fileprovider";

    /**
     * 文件转Uri；从Android N起跨应用访问文件需使用FileProvider的content Uri
     */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Uri转文件路径；file Uri直接取路径，content Uri查询媒体库的DATA列，查不到返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The query may return null. The cursor is closed in finally, even when the path is
            // returned from inside the try.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (index >= 0) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
