/*
 * Logs the app's recent process exit records for one named process and flags whether any recent
 * exit was caused by low memory. It only runs on Android 11 or later, and only when called from
 * the process it names. The first low-memory record found is also reported as a trace event when
 * PlayConfigUtil.isRareHit returns true. Once HAS_LOW_MEMORY_EXIT is set, it stays true for the
 * rest of the process.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import app.AppState;
import app.core2.PlayerLogger;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import statistics.EasyTraceReporter;
import config.switches.PlayConfigUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProcessExitInfoUtil {
    private static final String TAG = "PlayController";
    //是否有内存不足的启动记录
    public static boolean HAS_LOW_MEMORY_EXIT;

    /**
     * @param currentProcessName 当前报错的进程名字
     * @param printNum           打印几条exitInfo信息
     */
    public static void printProcessExitInfo(String currentProcessName, int printNum) {
        // The proxy hook can take over the whole call, in which case nothing is logged or flagged.
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(currentProcessName, printNum, null, 126886219180054L).isSupported) {
            return;
        }
        if (printNum <= 0) {
            return;
        }
        if (currentProcessName == null) {
            return;
        }
        // getHistoricalProcessExitReasons and ApplicationExitInfo exist only from API level 30
        // (R), so older devices return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            // Only the process that is currently running reads its own history, so a call naming
            // another process does nothing.
            if(!currentProcessName.equals(AppState.getProcessName())){
                return;
            }
            ActivityManager activityManager = (ActivityManager) AppState.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                String packageName = AppState.getContext().getPackageName();
                // A pid of 0 asks for records from all processes of the package, capped at the 20
                // most recent.
                List<ApplicationExitInfo> applicationExitInfoList = activityManager.getHistoricalProcessExitReasons(packageName, 0, 20);
                if (applicationExitInfoList != null && applicationExitInfoList.size() > 0) {
                    int count = 0;
                    ApplicationExitInfo lowMemoryApplicationExitInfo = null;
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    for (int i = 0; i < applicationExitInfoList.size(); i++) {
                        ApplicationExitInfo applicationExitInfo = applicationExitInfoList.get(i);
                        // Low-memory detection looks at the records of every process, not just the
                        // named one, and keeps only the first match, which is the most recent.
                        if (lowMemoryApplicationExitInfo == null
                                && ApplicationExitInfo.REASON_LOW_MEMORY == applicationExitInfo.getReason()) {
                            HAS_LOW_MEMORY_EXIT = true;
                            lowMemoryApplicationExitInfo = applicationExitInfo;
                        }
                        //当前进程
                        if (applicationExitInfo.getProcessName().equals(currentProcessName)) {
                            String time = sf.format(applicationExitInfo.getTimestamp());
                            PlayerLogger.logSimple(TAG, "ProcessExitInfo:{"
                                    + "pid:" + applicationExitInfo.getPid()
                                    + ",ProcessName:" + applicationExitInfo.getProcessName()
                                    + ",Timestamp:" + time
                                    + ",Reason:" + applicationExitInfo.getReason()
                                    + ",Status:" + applicationExitInfo.getStatus()
                                    + ",Pss:" + applicationExitInfo.getPss()
                                    + "kB,total mem:" + SystemUtils.getTotalMemory(AppState.getContext())
                                    + ",Description:" + applicationExitInfo.getDescription() + "}");
                            // The counter is checked after logging, so with printNum 2 up to three
                            // matching records are logged. The break also ends the low-memory scan
                            // early.
                            count += 1;
                            if (count > printNum) {
                                break;
                            }
                        }
                    }
                    if (lowMemoryApplicationExitInfo != null) {
                        // The trace event is sent only when PlayConfigUtil.isRareHit passes, and
                        // it carries the record's full toString text.
                        if (PlayConfigUtil.INSTANCE.isRareHit()) {
                            FunctionTask task = new FunctionTask(AppState.getContext(), EasyTraceEvents.EVENT_128386)
                                    .setSvar1("processExitLowMemory)")
                                    .setSvar2(lowMemoryApplicationExitInfo.toString());
                            EasyTraceReporter.reportDefault(task);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown inside the try is printed and swallowed, so callers never see a
            // failure.
            e.printStackTrace();
        }
    }
}
