/*
 * Answers which process the code is running in. init caches this process's name from
 * AppContextHolder's context. Before init, getCurrentProcessName asks NetworkUtils on every call.
 * isMainProcess compares that name with the application's declared process name.
 */
package app.util11;

import android.content.Context;
import android.content.pm.PackageManager;

public class ProcessUtil {

    private static volatile String processName;

    /** Reads this process's name once, so that later lookups need no system call. */
    public static void init() {
        processName = NetworkUtils.getProcessName(AppContextHolder.getContext());
    }

    public static String getCurrentProcessName(Context context) {
        return processName != null ? processName : NetworkUtils.getProcessName(context);
    }

    static String readProcessName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
    }

    public static boolean isCurrentProcess(String processName) {
        String currentProcessName = getCurrentProcessName(AppContextHolder.getContext());
        // Calling equals on the argument means a null argument throws NullPointerException, while
        // a null current name just gives false.
        return processName.equals(currentProcessName);
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess() {
        String mainProcessName = "";
        try {
            mainProcessName = readProcessName(AppContextHolder.getContext());
        } catch (Exception e) {
            // 读取失败时按主进程处理
        }
        // An empty name, whether from a failed lookup or the initial value, counts as the main
        // process, so this path returns true without checking the current process.
        if (mainProcessName.equals("")) return true;
        String currentProcessName = getCurrentProcessName(AppContextHolder.getContext());
        return currentProcessName.equals(mainProcessName);
    }
}
