/*
 * Coordinates update prompts and post-upgrade reporting through one lazily created shared
 * instance. Callers store an UpdateResponse with setUpdateInfo. onPageShown then opens the update
 * dialog when the page id matches the response's pop page, and showUpdateDialog uses isPromptDue,
 * the force flag and the interval mode to decide whether to build and queue an UpdateDialog.
 * recordInstallClick saves the apk hash and version code in the kg_update_info preferences, and on
 * a later launch reportUpgradeLaunch reports and clears them once the running version code
 * matches. A separate pending apk hash lives only in memory and is handed out once by
 * takePendingApkHash.
 */
package com.zaltatro.android.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FlagChangeNotifier;
import com.zaltatro.common.utils.FlagConstants;
import com.zaltatro.common.utils.SpHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.unifydialog.DialogInfoBean;

import statistics.EasyTraceReporter;

import app.util6.AccountWebLauncher;

import app.boot.MediaActivityHolder;

import java.util.concurrent.TimeUnit;

import app.dialog.UpdateDialog;

import app.update.UpdateResponse;

import user.EnvManager;

import config3.ConfigManager2;

public class UpdateManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile UpdateManager instance;

    /**
     * Stays null until setUpdateInfo is called; while it is null, onPageShown never opens a
     * dialog.
     */
    private UpdateResponse updateInfo = null;

    private String pendingApkHash = null;

    /**
     * 单例
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the interval in days from the response's alert day, but only values 2 to 10 are
     * accepted; anything else, such as 1 or 14, falls back to the configured interval (default 7).
     * Returns true only when both the last popup time and the install time are older than that
     * interval. For example, with 7 days, a popup 3 days ago returns false, while a popup 8 days
     * ago and an install 30 days ago return true.
     */
    private boolean isPromptDue(UpdateResponse updateInfo) {
        int updateInterval = updateInfo.getAlertDay();
        if (updateInterval <2 || updateInterval>10) {
            updateInterval  = ConfigManager2.getInstance().getInt(CommonConfigKeys.appUpdateInterval, 7);
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("kgUpdateManager", "update dialog prompt interval: " + updateInterval);
        }
        long popTimestamp = SettingPrefs.getInstance().getDialogUpdatePopDate();
        long now = System.currentTimeMillis();
        long installTimestamp = SettingPrefs.getInstance().getInstallDate();
        // A difference of zero or less, meaning a stored time at or after now, counts as expired,
        // so a clock moved backwards cannot hold off the prompt.
        boolean expiredPopTimestamp = now - popTimestamp <= 0 || now - popTimestamp > TimeUnit.DAYS.toMillis(updateInterval);
        boolean expiredInstallTimestamp = now - installTimestamp <= 0 || now - installTimestamp > TimeUnit.DAYS.toMillis(updateInterval);
        return expiredPopTimestamp && expiredInstallTimestamp;
    }

    /**
     * 汇报是否是升级后启动
     */
    public void reportUpgradeLaunch(Context context) {

        // Reads the values written by recordInstallClick. The launch is reported only if a hash
        // exists, a version was stored and that version equals the running one. For example, a
        // stored 120 with a running 120 reports and resets, while a running 119 only logs and
        // keeps the values.
        String apkHash = SpHelper.getInstance("kg_update_info").getStringWithDefault("apk_hash", "");
        int versionCode = SpHelper.getInstance("kg_update_info").getInt("version_code", -1);
        int currentVersionCode = SystemUtils.getVersionCode(context);
        if (!TextUtils.isEmpty(apkHash) && versionCode != -1 && currentVersionCode == versionCode) {
            FunctionTask functionTask = new FunctionTask(context, Function2Part1.EVENT_14865);
            functionTask.setSvar1(apkHash);
            functionTask.setIvar1(String.valueOf(versionCode));
            EasyTraceReporter.reportTask(functionTask);
            // Resetting to an empty hash and -1 makes the report happen once; later launches fail
            // the check above.
            SpHelper.getInstance("kg_update_info").putString("apk_hash", "");
            SpHelper.getInstance("kg_update_info").putInt("version_code", -1);
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("kgUpdateManager", "升级后启动: apkHash=" + apkHash + ",versionCode=" + versionCode);
            }
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("kgUpdateManager", "非升级后启动, apkHash=" + apkHash + ",versionCode=" + versionCode + ",currentVersionCode=" + currentVersionCode);
        }
    }

    public void onPageShown(Activity activity, int pageId) {
        DebugLog.logDebugWithPrefix("kgUpdateManager", "current page id: " + pageId);
        // Passes isFromWeb as false, so the interval gating in showUpdateDialog applies to
        // page-triggered prompts.
        if (updateInfo != null && updateInfo.getPopPageId() == pageId) {
            showUpdateDialog(activity, updateInfo, false);
        }
    }

    /**
     * One-shot handoff: a non-empty hash is cleared after it is read, while null or an empty
     * string is returned and left as it is.
     */
    public String takePendingApkHash() {
        String apkHash = pendingApkHash;
        if (!TextUtils.isEmpty(apkHash)) {
            pendingApkHash = null;
        }
        return apkHash;
    }

    /**
     * True when the holder's lifecycle is at least STARTED, that is, started or resumed.
     */
    public boolean isForeground(){
        return MediaActivityHolder.INSTANCE.isStateAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Overwrites any earlier record; reportUpgradeLaunch compares this version code with the one
     * running after install.
     */
    public void recordInstallClick(String apkHash, int versionCode) {
        SpHelper.getInstance("kg_update_info").putString("apk_hash", apkHash);
        SpHelper.getInstance("kg_update_info").putInt("version_code", versionCode);
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("kgUpdateManager", "点击安装记录信息：apkhash=" + apkHash + ", versionCode=" + versionCode);
        }
    }

    public void setUpdateInfo(UpdateResponse updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setPendingApkHash(String apkHash) {
        pendingApkHash = apkHash;
    }

    public void showUpdateDialog(Activity activity, UpdateResponse updateInfo, boolean isFromWeb) {
        // When the account flag is set, nothing is shown and no UPDATE state is posted.
        if (AccountWebLauncher.getAccountFlag()) {
            return;
        }
        // Skips the dialog only when all four hold: not from the web, not due, not forced, and
        // interval mode non-zero. A forced update or mode 0 therefore always gets past this check,
        // and web requests ignore it entirely.
        if (!isFromWeb && !isPromptDue(updateInfo) && !updateInfo.isForceUpdate() && updateInfo.getPopIntervalMode() != 0) {
            FlagChangeNotifier.postStateChange(FlagConstants.UPDATE, false);
            return;
        }
        // The download target is fixed as UPDATE_APK_DIR plus "pulu.apk"; the dialog type is 2 for
        // a forced update and 1 otherwise, and the running version code is passed along.
        final UpdateDialog updateDialog = new UpdateDialog(activity, updateInfo.getTitle(),
                updateInfo.getApkHash(), updateInfo.getUrl(), GlobalEnv.UPDATE_APK_DIR + "pulu.apk",
                updateInfo.getContent(), updateInfo.isForceUpdate() ? 2 : 1, updateInfo.isPatchUpdate(),
                updateInfo.getPatchUrl(), updateInfo.getPatchHash(), updateInfo.isGray(), updateInfo.getPopPageId(),
                updateInfo.getVersion(), updateInfo.getToastTitle(), SystemUtils.getVersionCode(activity));
        updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Marks a tip dialog as showing in the global environment only once the dialog
                // actually appears.
                EnvManager.setTipDialogShowing(true);
                EnvManager.setMainActivityTipDialogShowingName(getClass().getName());
            }
        });
        // Web-triggered prompts attach dialog info "D-2316" with type 1 and use askShow; other
        // prompts go through askShowWillBeBlock.
        if (isFromWeb) {
            updateDialog.mDialogInfoBean = new DialogInfoBean("D-2316").setDialogType(1);
            updateDialog.askShow();
        } else {
            updateDialog.askShowWillBeBlock();
        }
        // Posted as soon as the dialog is queued, whether or not it has appeared yet.
        FlagChangeNotifier.postStateChange(FlagConstants.UPDATE, true);
    }

}
