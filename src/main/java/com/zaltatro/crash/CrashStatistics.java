/*
 * Processes crash records that arrive through the crash provider and lets a caller wait for the
 * resulting uploads. insertStatistics stores the record to file, trims stored files, starts
 * CrashService and queues the upload on SingleThreadHandler. It then returns a success or error
 * URI at once, before the upload runs. sendingCount counts queued uploads: each queued task
 * decrements it in notifyInsertWaiter and wakes one thread blocked in waitForInsertion.
 */
package com.zaltatro.crash;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.AppState;
import app.crash3.CrashLog;
import app.crash3.CrashUtils;

import com.zaltatro.common.utils.KGLog;

import crash.CrashConfigState;

import java.util.concurrent.atomic.AtomicInteger;

public class CrashStatistics {

    private static volatile CrashStatistics instance;

    private final Context context;
    private final CrashMgr crashMgr;

    private final Object waitLock = new Object();

    /**
     * Each increment is matched by one decrementAndGet in notifyInsertWaiter, which a queued task
     * calls when it finishes.
     */
    private AtomicInteger sendingCount = new AtomicInteger(0);

    private CrashStatistics(@NonNull Context context) {
        this.context = context;
        this.crashMgr = CrashMgr.getInstance(context);
    }

    public static Uri appendPath(Uri appendTo, String segment) {
        return Uri.withAppendedPath(appendTo, segment);
    }

    public static CrashStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashStatistics.class) {
                if (instance == null) {
                    instance = new CrashStatistics(context);
                }
            }
        }
        return instance;
    }

    private synchronized void notifyInsertWaiter() {
        synchronized (waitLock) {
            waitLock.notify();
            CrashLog.logTaggedError("CrashMgrStaticsProcess", "waitForInsert notify once, numOfSending:" + sendingCount.decrementAndGet());
        }
    }

    private void startCrashService(CrashBean crashBean, boolean showDlg) {
        // The process count is raised before the service starts; the queued upload lowers it again
        // through releaseProcessCount, which lets CrashProcessExit end the process.
        CrashProcessExit.incrementProcessCount();

        Intent service = new Intent(context, CrashService.class);
        service.setPackage(AppState.getPackageName());
        service.setAction("crash_dlg_keep_service");
        service.putExtra("intent_show_feedback_dlg", showDlg);
        service.putExtra("intent_crash_bean", crashBean);
        context.startService(service);
    }

    public int[] getCrashNumbers() {
        return crashMgr.checkAndSendAllCrash();
    }

    /**
     * @param cv crash bean and its options as ContentValues
     * @return 成功时为 INSERT_SUCCESS_URI 追加 builder 内容，失败时为 INSERT_ERROR_URI 追加 builder 内容
     */
    public Uri insertStatistics(ContentValues cv, StringBuilder builder) {
        JobGroup jobGroup = new JobGroup(cv);
        jobGroup.crashBean.appendLog("新崩溃统计<br />");
        // Failing to save the record ends the call with an error URI; nothing is sent or queued in
        // that case.
        boolean saved4ToFile = crashMgr.crashToFile(jobGroup, builder);
        CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 1 save to file: " + saved4ToFile);
        if (!saved4ToFile) {
            CrashUtils.appendBuilder(builder, "_insert4ToFileFailed");
            // The text gathered in builder is appended as a path segment, so the caller can read
            // the diagnostics from the returned URI.
            return appendPath(CrashProvider.INSERT_ERROR_URI, builder.toString());
        }
        CrashMgr.traceTestService("test.c");
        // Stored files are trimmed to a limit of 9; a first count above 9 is added to builder as a
        // diagnostic.
        int[] deleteRet = crashMgr.sendAndRemoveCrashFiles(9);
        if (deleteRet[0] > 9) {
            CrashUtils.appendBuilder(builder, "_insert5OriginBean_" + deleteRet[0] + "_" + deleteRet[1] + "_NumBeyondTheLimitNum");
        }
        CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 2 checkNum delete: " + deleteRet[0] + ", " + deleteRet[1]);
        CrashConfigState.applyUrls(cv);
        CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 3 start service ocb.showDlg: " + jobGroup.showDlg);
        // If the service fails to start, the failure is noted in builder only, and the upload is
        // still queued and a success URI is still returned.
        try {
            startCrashService(jobGroup.crashBean, jobGroup.showDlg);
            CrashMgr.traceTestService("test.d");
        } catch (Exception e) {
            CrashUtils.appendBuilder(builder, "_insert6StartCrashServiceException");
        }

        // The count is raised before posting, so a waitForInsertion call made after this point
        // always waits instead of returning early.
        final int num = sendingCount.incrementAndGet();

        SingleThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CrashMgr.traceTestService("test.e");
                CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 4.2 collect adapter info");
                crashMgr.sendByAdapter(jobGroup.crashBean, jobGroup.crashBean.adapterInfo, false);
                CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 4.2 send crash...");
                crashMgr.sendOrSaveOriginCrash(jobGroup, false);
                // releaseProcessCount runs before notifyInsertWaiter, so the count of in-flight
                // jobs is already lowered by the time a waiter wakes.
                crashMgr.deleteExtraCrashFiles(9);
                releaseProcessCount();
                CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 4.3 end service...");
                // 通知已发送
                notifyInsertWaiter();
                CrashLog.logTaggedError("CrashMgrStaticsProcess", "CrashProvider 4.4 notify to over keep provider");
            }
        });
        Uri success = appendPath(CrashProvider.INSERT_SUCCESS_URI, builder.toString());
        CrashLog.logTaggedError("CrashMgrStaticsProcess", "num:" + num + ",uri:" + success);
        return success;
    }

    /**
     * 等待崩溃统计协议上发
     * 1. check 是否正在上发，否则
     * 2. 上发原始文件。
     */
    public void waitForInsertion() {
        // When nothing is being sent, this waits only if stored crash files exist; it then queues
        // one upload of the waiting origin data and counts it in sendingCount like an insert.
        if (sendingCount.get() <= 0) {
            boolean hasOrigin = crashMgr.hasCrashFiles();
            CrashLog.logTaggedInfo("CrashMgrStaticsProcess", "waitForSend hasOrigin " + hasOrigin + ", " + sendingCount.get());
            if (!hasOrigin) {
                return;
            }
            sendingCount.incrementAndGet();
            SingleThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    crashMgr.sendWaitingOriginCrash();
                    notifyInsertWaiter();
                }
            });
        }
        // The wait lasts at most 5000 ms. A notify from a task that finishes before wait begins is
        // not seen, so in that case the full timeout elapses.
        synchronized (waitLock) {
            try {
                CrashLog.logTaggedError("CrashMgrStaticsProcess", "waitForInsert begin to wait");
                waitLock.wait(2000 + 3000);
            } catch (InterruptedException e) {
                KGLog.reportError(e);
            }
            CrashLog.logTaggedError("CrashMgrStaticsProcess", "waitForInsert wait over");
        }
    }

    private void releaseProcessCount() {
        CrashProcessExit.decrementProcessCount();
    }
}
