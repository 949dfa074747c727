package com.zaltatro.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * The process's ActivityThread and what it knows, read through reflection where the SDK has no
 * call for it.
 */
public class ActivityThreadHelper {

    /** The process's ActivityThread, or null when it can't be read. */
    public static Object getActivityThread(Context context) {
        try {
            // currentActivityThread is static, so invoke takes null as its receiver.
            Method current = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            return current.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The name of this process, or null when it can't be read. */
    public static String getProcessName(Context context) {
        // From API 28 this call is public, so reflection is used only on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            Method name = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName");
            name.setAccessible(true);
            return (String) name.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Tracing stays on: the tree holds no switch that turns it off. */
    public static boolean isTraceDisabled(Context context) {
        return false;
    }
}
