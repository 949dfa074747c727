/*
 * Finds the current process name through up to three fallbacks, tried in order until one gives a
 * non-empty name: Application.getProcessName on API 28 and later, a reflective call on the
 * framework's ActivityThread, then reading /proc/<pid>/cmdline. getActivityThread supplies the
 * ActivityThread for the second step, trying the static accessor first and then fields reached
 * from the Application. getSimpleProcessName reduces the result to its last dot-separated segment
 * and returns "invalid" when that fails.
 */
package app.process3;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Class: ProcessNames
 * @Description: 进程名获取
 */

public class ProcessNames {

    /**
     * 获取 ActivityThread 实例
     *
     * @return ActivityThread 实例
     */
    private static Object getActivityThread(Context context) {
        Object activityThread = null;
        try {
            // The class is loaded by name through reflection, so any lookup or access failure
            // lands in the catch below.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, hence the null receiver.
            activityThread = currentActivityThread.invoke(null);
            // Fallback path: reads mLoadedApk from the Application and then its mActivityThread
            // field; the cast throws if the application context is not an Application, and that is
            // caught below.
            if (activityThread == null && context != null) {
                // 通过 Application 获取
                Application app = (Application) context.getApplicationContext();
                Field mLoadedApkField = app.getClass().getField("mLoadedApk");
                mLoadedApkField.setAccessible(true);
                Object mLoadedApk = mLoadedApkField.get(app);
                Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                activityThread = mActivityThreadField.get(mLoadedApk);
            }
        } catch (Exception e) {
            //ignore
        }
        // Returns null when every step failed or threw.
        return activityThread;
    }

    /**
     * 获取当前进程
     *
     * @param context Context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Below API 28 this starts as null, so the reflective step always runs there.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(processName)) {
            try {
                Object activityThread = getActivityThread(context);
                if(activityThread != null){
                    // getDeclaredMethod looks only at the runtime class itself, not at its
                    // superclasses.
                    Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
                    getProcessName.setAccessible(true);
                    processName = (String) getProcessName.invoke(activityThread);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Last resort, also reached when the reflective call returned null or an empty string.
        if (TextUtils.isEmpty(processName)) {
            int pid = android.os.Process.myPid();
            BufferedReader reader = null;
            try {
                // cmdline holds the process arguments separated by NUL bytes; iso-8859-1 maps each
                // byte to exactly one char.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                StringBuilder sb = new StringBuilder();
                int c;
                // read returns -1 at end of file and 0 at the first NUL, so the loop stops at
                // either and keeps only the first argument; for example "app.main:push" followed
                // by a NUL gives "app.main:push".
                while ((c = reader.read()) > 0) {
                    sb.append((char) c);
                }
                processName = sb.toString().trim();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
        }
        // May still be null or empty if all three steps failed.
        return processName;
    }

    public static String getSimpleProcessName(Context context) {
        try {
            String processName = getProcessName(context);
            // Splits on a literal dot, so "app.main:push" gives "main:push"; a null name throws
            // here and yields "invalid".
            String[] processNameArr = processName.split("\\.");
            return processNameArr.length > 0 ? processNameArr[processNameArr.length - 1] : "invalid";
        } catch (Exception e) {
            //ignore
        }
        return "invalid";
    }
}
