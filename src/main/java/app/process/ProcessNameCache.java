/*
 * Caches the process name in a static field and queries Application.getProcessName, available from
 * API level 28, only while the cached value is empty.
 */
package app.process;

import android.app.Application;
import android.text.TextUtils;

public class ProcessNameCache {
    private static String processName = "";

    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = Application.getProcessName();
        processName = Application.getProcessName();
        return processName;
    }
}
