/*
 * Shows a short toast through the application context, and does nothing when the given context is
 * null.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
