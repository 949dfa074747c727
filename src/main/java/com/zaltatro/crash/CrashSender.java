/*
 * Delivers crash reports from the core process. It first tries the crash provider and falls back
 * to local file storage and sending when the insert fails. initCrashMgr must run before any
 * CrashMgr use, because it publishes the upload URLs into CrashConfigState first. sendCrash chains
 * insertCrashRecord with sendCrashRecord, and lastInsertResult decides whether sendCrashRecord
 * asks CrashService to show the feedback dialog.
 */
package com.zaltatro.crash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.AppState;
import app.crash3.CrashLog;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.CommonUtils;

import config3.ConfigManager2;

import crash.CrashConfigState;

/**
 * 该类工作于 KGProcess
 */
public class CrashSender {

    private CrashMgr crashMgr;
    private final Context context;

    private static CrashSender instance;

    /**
     * Starts true and is updated only at the end of sendCrash. When sendCrashRecord runs from
     * there, it therefore sees the result of the previous sendCrash call.
     */
    private boolean lastInsertResult = true;

    public CrashSender(Context context) {
        // Constructing the sender outside the core process triggers CommonUtils.fail, though the
        // assignment below still runs if that call returns.
        if (!AppState.isCoreProcess()) {
            CommonUtils.fail();
        }
        this.context = context;
    }

    public static CrashSender getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashSender.class) {
                if (instance == null) {
                    instance = new CrashSender(context);
                }
            }
        }
        return instance;
    }

    private CrashMgr initCrashMgr() {
        // The URL fields are written before CrashMgr.getInstance, so they are already in place the
        // first time the manager is created.
        if (crashMgr == null) {
            CrashConfigState.statsKgmUrl = ConfigManager2.getInstance().getConfig(CommonConfigKeys.statsKgmUrl);
            CrashConfigState.statsCrashUrl = ConfigManager2.getInstance().getConfig(CommonConfigKeys.statsCrashUrl);
            CrashConfigState.utilCrashV2Url = ConfigManager2.getInstance().getConfig(CommonConfigKeys.utilCrashV2Url);
            CrashConfigState.uploadNdkUrl = ConfigManager2.getInstance().getConfig(KGConfigKeys.uploadNdkUrl);
            crashMgr = CrashMgr.getInstance(context);
        }
        return crashMgr;
    }

    /**
     * 只显示反馈弹窗
     */
    private void startServiceShowFeedback(CrashBean crashBean) {
        // Start failures are recorded in the crash bean's error text instead of propagating, so a
        // report is still sent without the dialog.
        try {
            Intent service = new Intent(context, CrashService.class);
            service.setPackage(AppState.getPackageName());
            service.setAction("only_show_feed_back");
            service.putExtra("intent_show_feedback_dlg", true);
            service.putExtra("intent_crash_bean", crashBean);
            context.startService(service);
        } catch (Exception e) {
            crashBean.appendError("CrashMgrKGProcess.startServiceShowFeedback,failed:" + e.getMessage());
            CrashLog.logThrowable(e);
        }
    }

    public int[] checkAndSendAllCrash() {
        int[] ret = initCrashMgr().checkAndSendAllCrash();
        // The two counts from CrashMgr are logged and returned unchanged.
        CrashLog.logTaggedError("kg-crash", "checkAndSendAllCrash ret:" + ret[0] + "," + ret[1]);
        return ret;
    }

    /**
     * insert crashBean through the crash provider, if insert failed, save crashBean to file
     *
     * @param jobGroup  crash bean and its options
     * @param fromOther 为 true 时插入成功后尝试保持 provider 存活
     * @return insert is success
     */
    public boolean insertCrashRecord(JobGroup jobGroup, boolean fromOther) {
        // In the task and sync processes nothing is inserted or saved, and the call returns false.
        if (AppState.isTaskProcess()) {
            return false;
        }
        if (AppState.isSyncProcess()) {
            return false;
        }
        Uri insertUri = null;
        boolean isInsertSuccess = false;
        try {
            insertUri = CrashBeanDao.insertCrash(context, jobGroup);
            // An insert counts as successful only when the returned URI begins with
            // INSERT_SUCCESS_URI, because the provider appends diagnostic text to that base. A
            // null URI or any other prefix is a failure.
            if (insertUri != null && insertUri.toString().startsWith(CrashProvider.INSERT_SUCCESS_URI.toString())) {
                isInsertSuccess = true;
            }
        } catch (Throwable e) {
            jobGroup.crashBean.appendLog("provider_insert_exception:" + Log.getStackTraceString(e));
            CrashLog.logThrowable(e);
        }
        CrashLog.logTaggedError("kg-crash", "insertUri: " + insertUri);
        if (!isInsertSuccess) {
            jobGroup.crashBean.appendLog("provider_insert_ret:" + isInsertSuccess + "<br />");
            jobGroup.crashBean.appendLog("insertUri:" + insertUri + "<br />");
            StringBuilder sb = new StringBuilder();
            // The fallback writes the job to a file, then calls sendAndRemoveCrashFiles(9). When
            // the first returned count exceeds 9, both counts are recorded; for example {12, 3}
            // appends "_NumBeyondTheLimitNum:12_3".
            boolean result = initCrashMgr().crashToFile(jobGroup, sb);
            if (result) {
                int[] deleteRet = initCrashMgr().sendAndRemoveCrashFiles(9);
                if (deleteRet[0] > 9) {
                    sb.append("_NumBeyondTheLimitNum:" + deleteRet[0] + "_" + deleteRet[1]);
                }
            }
            sb.append(";providerInsert_retToFile=").append(result).append("<br />");
            jobGroup.crashBean.appendLog("kg_process_insert_ret:" + sb);
        } else if (fromOther) {
            // The keep-alive ping is sent only after a successful insert requested with fromOther
            // set.
            CrashBeanDao.keepProviderAlive(context);
        }

        return isInsertSuccess;
    }

    /**
     * @param crashBean  crash bean
     * @param onlyTree   是否只提交崩溃树， 否则提交 崩溃率和崩溃树
     * @param showDialog 是否显示反馈弹窗
     * @return true if insert successfully
     */
    public boolean sendCrash(CrashBean crashBean, boolean onlyTree, boolean showDialog) {
        JobGroup jobGroup = new JobGroup(crashBean, onlyTree, showDialog);
        // insertCrashRecord is always called with fromOther true here, so a successful insert also
        // pings the provider to keep it alive.
        boolean isInsertSuccess = insertCrashRecord(jobGroup, true);

        if (!isInsertSuccess) {
            // 插入失败时直接在本进程完成后续上发
            sendCrashRecord(jobGroup);
        }

        lastInsertResult = isInsertSuccess;
        return isInsertSuccess;
    }

    public void reportCrash(Throwable throwable, String from) {
        // A null throwable is replaced with a placeholder so that CrashMgr.sendCrash always
        // receives a non-null throwable.
        if (throwable == null) {
            throwable = new Throwable("NoFeature");
        }
        initCrashMgr().sendCrash(throwable, from, "崩溃上发逻辑");
    }

    public void sendCrashRecord(JobGroup jobGroup) {
        // The dialog request is skipped in the task and sync processes and whenever the recorded
        // insert result is false. Adapter info and origin data are sent either way.
        if (lastInsertResult && jobGroup.showDlg && !AppState.isTaskProcess() && !AppState.isSyncProcess()) {
            startServiceShowFeedback(jobGroup.crashBean);
        }
        initCrashMgr().sendByAdapter(jobGroup.crashBean, jobGroup.crashBean.adapterInfo, false);
        initCrashMgr().sendOrSaveOriginCrash(jobGroup, false);
    }
}
