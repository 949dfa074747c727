/*
 * Adapts a plain Context to the Source operations used for permission handling. When the Context
 * is an Activity, each call goes to the Activity's own method. Otherwise the rationale check falls
 * back to a reflective call on the PackageManager, and launches add FLAG_ACTIVITY_NEW_TASK before
 * starting through the Context.
 */
package com.zaltatro.common.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class ContextSource extends Source {
    private Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        Context context = mContext;
        if (context instanceof Activity) {
            return ((Activity) context).shouldShowRequestPermissionRationale(permission);
        }

        // Non-Activity path: looks up a public shouldShowRequestPermissionRationale(String) on the
        // runtime PackageManager class and invokes it reflectively.
        PackageManager packageManager = context.getPackageManager();
        Class<?> packagePmClass = packageManager.getClass();
        try {
            Method method = packagePmClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (boolean) method.invoke(packageManager, permission);
        } catch (Exception ignored) {
        }
        // Reached when that method is absent or the call throws, so any failure means no rationale
        // is shown.
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        Context context = mContext;
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. addFlags
        // keeps every flag the caller already set on the intent.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Context context = mContext;
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Outside an Activity there is no result callback, so requestCode goes unused and the
            // intent starts as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
