/*
 * Checks and requests one runtime permission at a time: hasPermission compares the self-check with
 * PERMISSION_GRANTED, and requestPermission asks through a support Fragment.
 */
package am;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 通过Fragment申请, 结果回到该Fragment的onRequestPermissionsResult
     */
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        // The permission goes in a one-element array, and requestCode comes back with the result
        // so the caller can match it.
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }
}
