/*
 * Asks for storage permission by calling a static method on a class loaded by name at runtime, so
 * this package needs no compile-time link to that class.
 */
package permission.util2;

import android.app.Activity;

import com.zaltatro.permission.SvGrantAction;

import java.lang.reflect.Method;

/**
 * 权限助手
 */
public class PermissionHelper {
    public static void checkStoragePermission(Activity host, SvGrantAction action, int index) {
        if(host==null) {
            return;
        }
        try {
            Class kgPermissionHelperClazz = Class.forName("com.zaltatro.modulesv.utils.KGSvPermissionImpl");
            Method method = kgPermissionHelperClazz.getMethod("checkStoragePermission", Activity.class, SvGrantAction.class, int.class);
            // The receiver is null because the target method is static; any failure, such as a
            // missing class or method, is printed and swallowed.
            method.invoke(null,host, action, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
