/*
 * Reports whether a permission is granted to the given context, returning false and logging an
 * error when the context is null or the permission name is null or empty.
 */
package permission.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission){
        if (context == null || TextUtils.isEmpty(permission)) {
            Log.e("PermissionUtils", "checkSelfPermission error: context is null or permission is empty");
            return false;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
