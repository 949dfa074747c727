/*
 * Exempts every hidden framework member from the runtime's hidden-API checks, once per process, on
 * Android 9 and later. Later reflection on framework internals then succeeds. prepare is
 * synchronized and only sets the volatile flag after the exemption call returns. Repeat calls
 * after a success return at once, while a failed attempt leaves the flag clear so a later call
 * tries again.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Prepares the process for reflection on the framework's hidden members: from Android 9 the
 * runtime hides them unless they are exempted, which is done once here.
 */
public final class ReflectionHelper {
    private static final String TAG = "ReflectionHelper";
    private static volatile boolean prepared;

    private ReflectionHelper() {
    }

    public static synchronized void prepare(Context context) {
        // Below Android 9 there are no hidden-API checks, so there is nothing to do.
        if (prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Class's own reflection methods are looked up reflectively, so the runtime sees the
            // framework as the caller of getDeclaredMethod.
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> runtimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            // A null parameter-type array selects the method that takes no arguments.
            Method getRuntime = (Method) getDeclaredMethod.invoke(runtimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(runtimeClass, "setHiddenApiExemptions",
                    new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            // The list holds one signature prefix, and every class descriptor begins with L, so it
            // covers all members.
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
            prepared = true;
        } catch (Throwable e) {
            Log.w(TAG, "hidden api exemptions not set: " + e);
        }
    }
}
