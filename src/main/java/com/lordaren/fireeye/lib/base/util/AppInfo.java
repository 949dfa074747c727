/*
 * Resolves the app's PackageInfo, its package name, and the name of a process given its pid,
 * logging or printing errors instead of throwing. For the calling process, getProcessName asks the
 * Application API directly. For other pids it reads /proc/<pid>/cmdline. If that read fails, it
 * falls back to Application.getProcessName(), then a reflective ActivityThread call, and finally
 * the pid as text. Callers receive null, "fail" or a fallback string on failure, never an
 * exception.
 */
package com.lordaren.fireeye.lib.base.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lordaren.fireeye.lib.base.FireEyeLog;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

public class AppInfo {
    private static final String TAG = "AppInfo";

    /**
     * Reads the process name through the hidden static ActivityThread.currentProcessName(). Any
     * reflection failure, or a non-String result, leaves the return value null.
     */
    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Passing false loads the class without running its static initializers; the loader is
            // the one that defined Application.
            final Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getProcessName = activityThreadClazz.getDeclaredMethod("currentProcessName");
            getProcessName.setAccessible(true);
            // The receiver is null because the target method is static.
            Object result = getProcessName.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    private static String getCurrentProcessNameByApplication() {
        // Application.getProcessName() is a public API from API level 28 onward.
        return Application.getProcessName();
    }

    /**
     * 获取PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // A null context makes getPackageManager() throw; the catch below turns that, and an
            // unknown package, into a null return.
            String packName = getPackageName(context);
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(packName, 0);
        } catch (Throwable t) {
            FireEyeLog.e(TAG, "[getPackageInfo] err=", t);
        }
        return null;
    }

    /**
     * 包名
     */
    public static String getPackageName(Context context) {
        // A null context yields null, while a throwing getPackageName() yields the literal "fail".
        if (context == null) {
            return null;
        }

        try {
            return context.getPackageName();
        } catch (Throwable t) {
            FireEyeLog.e(TAG, "[getPackageName] err=", t);
        }

        return "fail";
    }

    /**
     * 获取进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context, int processId) {
        if (processId == android.os.Process.myPid()) {
            return Application.getProcessName();
        }

        String processName;
        Reader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL characters, so the name is the
            // text before the first NUL.
            reader = new FileReader("/proc/" + processId + "/cmdline");
            char[] temp = new char[512];
            reader.read(temp);
            int i;
            // Chars not filled by read() stay 0, so a short read also stops the scan. For
            // "com.app:push\0..." the scan stops at i = 12, giving "com.app:push". With no NUL in
            // 512 chars, all 512 are kept.
            for (i = 0; i < temp.length; ++i) {
                if (temp[i] == 0) {
                    break;
                }
            }
            processName = new String(temp).substring(0, i);
            // An empty first argument falls back to the calling process's name, first through the
            // API and then through reflection.
            if (TextUtils.isEmpty(processName)) {
                processName = getCurrentProcessNameByApplication();
                if (TextUtils.isEmpty(processName)) {
                    processName = getCurrentProcessNameByActivityThread();
                }
            }
        } catch (Throwable ex) {
            try {
                FireEyeLog.e(TAG, "[getProcessName] err=", ex);
                processName = getCurrentProcessNameByApplication();
                if (TextUtils.isEmpty(processName)) {
                    processName = getCurrentProcessNameByActivityThread();
                }
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }

                // When no name is found at all, the pid is returned as text; for example, 1234
                // gives "1234".
                return String.valueOf(processId);
            } finally {
                // On the error path the reader is closed here, because the return above skips the
                // close further down.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable ignored) {
                    }
                }
            }

        }
        // On the normal path the FileReader was opened, so reader is not null here.
        try {
            reader.close();
        } catch (Throwable ignored) {
        }
        return processName;
    }
}
