/*
 * Appends available memory, available storage, and the Java heap's max, total and free sizes to
 * every Java crash report.
 */
package app.crash;

import android.content.Context;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

import app.files.SystemInfo;

public class MemoryInfoAdapter implements JCrashedProcessAdapter {
    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        mail.append("availableMemory=" + SystemUtils.getAvailableMemory(ctx) + "M;");
        mail.append(";availableSystemSize=" + SystemInfo.getAvailableStorageKb() + "KB;");
        // Each heap value is cast to int and then divided by 1024 twice, so it is reported in
        // whole megabytes.
        mail.append(";ProMaxMemory=" + (int) Runtime.getRuntime().maxMemory() / 1024 / 1024 + "M,ProTotalMemory=" + ((int) Runtime.getRuntime().totalMemory() / 1024 / 1024) + "M,ProFreeMemory=" + ((int) Runtime.getRuntime().freeMemory() / 1024 / 1024) + "M;");
    }
}
