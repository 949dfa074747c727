/*
 * Fetches hot patches from the server, downloads them and installs them through CmdManager, then
 * keeps the comma-terminated list of installed patch ids in SwordEnv up to date. The constructor
 * registers this object as the CmdManager callback through SwordEnv.onAppCreate. notifyRestore
 * sets isRequestInit, which requestPatch needs before it will run. notifyUpgrade sets isCmdInit,
 * which addCmdFile needs before it installs anything. requestPatch filters the server list and
 * hands it to SwordDownloader, and onResult then installs each downloaded entry. checkValidSword
 * removes dev patches whose lifetime has run out and records that they expired, and requestPatch
 * reads that record.
 */
package com.zaltatro.android.sword.patch;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.AppState;

import com.zaltatro.common.utils.AppInfoUtils;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.framework.statistics.easytrace.TraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.cmd.CmdManager;

import statistics.EasyTraceReporter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetSwordPatch implements SwordDownloader.Callback<LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches>>, CmdManager.Callback {

    public static final String TAG = "GetSwordPatch";
    public static final int APP_VERSION = 12163;

    private SwordDownloader swordDownloader;
    /**
     * Holds the latest download result, keyed by patch id as a string; each non-null onResult
     * replaces it whole.
     */
    private LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches> patches;
    private String folder;
    /**
     * Static, so it is shared by every instance; it is false until notifyUpgrade runs, and until
     * then addCmdFile installs nothing.
     */
    private static boolean isCmdInit;
    /**
     * Static; notifyRestore sets it, and until then requestPatch returns false without sending a
     * request.
     */
    private static boolean isRequestInit;

    public GetSwordPatch(Context context) {
        // Patches for each app go in their own subfolder, e.g. "<sword folder>/<app name>/", with
        // a trailing separator.
        folder = SwordEnv.getSwordFolder() + File.separator + AppInfoUtils.getAppName() + File.separator;
        SwordEnv.getInstance().onAppCreate(context, this);
    }

    @Override
    public void onResult(LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches> dataEntity) {
        // A null result is ignored and the previous map is kept.
        if (dataEntity != null) {
            patches = dataEntity;
            addCmdFile();
        }
    }

    private void addCmdFile() {
        // Returns early if nothing has been downloaded or CmdManager has not finished its upgrade
        // step.
        if (patches == null || !isCmdInit) {
            return;
        }

        for (Map.Entry<String, SwordPatchProtocol.DataResult.DataEntity.patches> entry : patches.entrySet()) {
            SwordPatchProtocol.DataResult.DataEntity.patches entity = entry.getValue();
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag(TAG, " entitys.size() " + entity);
            }

            // The patch id is passed as the command version; notifyAddCmd later receives it back
            // and appends it to the install list.
            CmdManager.getInstance().addCmdFile(entity.downloadPath, String.valueOf(entity.patchid));
            // Reports patch_key and not patchid, once for each installed entry.
            reportPatchs(entity.patch_key);
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * Sends a trace event with the key in ivar2, then calls the report endpoint on an io thread; a
     * successful response is ignored and errors are only printed.
     */
    public void reportPatchs(@IntRange(to = 2147483647L) int i) {
        FunctionTask task = new BaseTraceTask(TraceEvents.SWORD_PATCH);
        task.setIvar2("" + i);
        EasyTraceReporter.reportDefault(task);

        SwordPatchProtocol.getSwordPatchReport(i).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String str) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public boolean requestPatch() {
        // Returns false before notifyRestore has run, so the request carries a complete install
        // list.
        if (!isRequestInit) {
            return false;
        }
        if (swordDownloader == null) {
            swordDownloader = new SwordDownloader();
        }

        DebugLog.logInfoWithTag(TAG, AppInfoUtils.getAppName() + " requestPatch installCmd " + SwordEnv.getInstance().getInstallCmd());

        // The current install list is sent with the request; the response is handled on an io
        // thread.
        SwordPatchProtocol.getSwordPatchResult(SwordEnv.getInstance().getInstallCmd()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<SwordPatchProtocol.DataResult>() {
            @Override
            public void call(SwordPatchProtocol.DataResult dataResult) {
                LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches> map = new LinkedHashMap<String, SwordPatchProtocol.DataResult.DataEntity.patches>();
                // Only status 1 with a non-null patch list gets processed; any other response
                // triggers no download and no removal.
                if (dataResult != null && dataResult.status == 1 && dataResult.data != null && dataResult.data.patches != null) {
                    List<SwordPatchProtocol.DataResult.DataEntity.patches> jsonInfo = dataResult.data.patches;

                    for (SwordPatchProtocol.DataResult.DataEntity.patches info : jsonInfo) {
                        // A dev patch is skipped when the prefs check on its version-tagged key
                        // (see getValidTimeKey) returns false; checkValidSword writes that key
                        // when a dev patch expires.
                        if (info.is_dev == 1 &&
                                !CommonSettingPrefs.getInstance().checkSwordValidTimeExpire(getValidTimeKey(String.valueOf(info.patchid)))) {
                            continue;
                        }
                        if (info.is_unload == 0) {
                            DebugLog.logInfoWithTag(TAG, "patch " + info.patchid);
                            // Every kept entry is marked as a jar before it is downloaded.
                            info.extname = ".jar";
                            map.put(String.valueOf(info.patchid), info);
                            if (info.is_dev == 1) {
                                // Stores an absolute expiry time in ms; e.g. valid_duration 2
                                // gives now + 7,200,000.
                                CommonSettingPrefs.getInstance().setSwordValidTime(String.valueOf(info.patchid),
                                        System.currentTimeMillis() + (info.valid_duration * 60 * 60 * 1000));
                            }
                        } else {
                            // An entry flagged for unload is removed from CmdManager and is never
                            // downloaded.
                            CmdManager.getInstance().removeCmdFile(String.valueOf(info.patchid));
                        }
                    }
                    // Runs even when the map is empty; the result comes back through onResult or
                    // onError.
                    swordDownloader.downloadAsyncArray(folder, map, GetSwordPatch.this);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return true;
    }

    /**
     * 删除过期的补丁
     */
    public void checkValidSword() {
        try {
            String tempcmds = SwordEnv.getInstance().getInstallCmd();
            DebugLog.logInfoWithTag(TAG, "checkValidSword cmds " + tempcmds);
            // Without an install list there is nothing to check.
            if (TextUtils.isEmpty(tempcmds)) return;
            String[] tempArray = tempcmds.split(",");
            for (String cmd : tempArray) {
                long validTime = CommonSettingPrefs.getInstance().getSwordValidTime(cmd);
                // Ids with no stored valid time (0 or less) are not dev patches and are left
                // alone.
                if (validTime > 0 && (System.currentTimeMillis() > validTime)) {
                    CmdManager.getInstance().removeCmdFile(String.valueOf(cmd));
                    CommonSettingPrefs.getInstance().removeSwordValidTime(cmd);
                    // tempcmds is used only for the log lines; the install list itself changes
                    // when CmdManager calls notifyRemoveCmd.
                    tempcmds = tempcmds.replace(cmd + ",", "");
                    DebugLog.logInfoWithTag(TAG, "remove tempcmds " + tempcmds);
                    // 过期后记录
                    CommonSettingPrefs.getInstance().addSwordValidTimeExpire(getValidTimeKey(cmd));
                }
            }
            DebugLog.logInfoWithTag(TAG, "fin tempcmds " + tempcmds);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    public String getValidTimeKey(String s) {
        // Scopes the key to the current app version, e.g. tag "T" and id "15" give "T_15".
        return SystemUtils.getAppVersionTag(AppState.getContext()) + "_" + s;
    }

    @Override
    public void notifyAddCmd(String version, @IntRange(to = 2147483647L) int status) {
        // Entries are stored with a trailing comma, so "15" is held as "15,".
        String instance = version + ",";
        DebugLog.logInfoWithTag(TAG, " notifyAddCmd " + SwordEnv.getInstance().getInstallCmd() + " version " + version);
        // Appends only when absent, so the same add notification twice leaves one entry.
        if (!SwordEnv.getInstance().getInstallCmd().contains(instance)) {
            SwordEnv.getInstance().setInstallCmd(SwordEnv.getInstance().getInstallCmd() + instance);
        }

        // 记录实际生效的补丁
        FunctionTask task = new BaseTraceTask(TraceEvents.SWORD_PATCH);
        task.setIvar1(version);
        EasyTraceReporter.reportDefault(task);
    }

    @Override
    public void notifyRemoveCmd(String version, @IntRange(to = 2147483647L) int status) {
        String instance = version + ",";
        DebugLog.logInfoWithTag(TAG, " notifyRemoveCmd " + SwordEnv.getInstance().getInstallCmd() + " version " + version);
        // A leading comma lets the first entry match too, e.g. "3,7," becomes ",3,7,", then ",7,",
        // then "7," for version 3.
        String cmds = "," + SwordEnv.getInstance().getInstallCmd();
        if (cmds.contains("," + instance)) {
            SwordEnv.getInstance().setInstallCmd(cmds.replace("," + instance, ",").substring(1));
        }
    }

    @Override
    public void notifyRestore(List<String> list) {
        DebugLog.logInfoWithTag(TAG, " notifyRestore " + list);

        for (String s : list) {
            String instance = s + ",";
            DebugLog.logInfoWithTag(TAG, " notifyRestore " + SwordEnv.getInstance().getInstallCmd() + " version " + s);
            if (!SwordEnv.getInstance().getInstallCmd().contains(instance)) {
                SwordEnv.getInstance().setInstallCmd(SwordEnv.getInstance().getInstallCmd() + instance);
            }
        }

        // Reports the restored list only from the foreground process and only when it is not
        // empty.
        if (AppState.isForeProcess() && !TextUtils.isEmpty(SwordEnv.getInstance().getInstallCmd())) {
            // 记录实际生效的补丁
            FunctionTask task = new BaseTraceTask(TraceEvents.SWORD_PATCH);
            task.setIvar1(SwordEnv.getInstance().getInstallCmd());
            EasyTraceReporter.reportDefault(task);
        }

        // Set last, after the restored ids are in the install list, so requestPatch sends them.
        isRequestInit = true;
    }

    @Override
    public void notifyUpgrade() {
        DebugLog.logInfoWithTag(TAG, " isCmdInit " + isCmdInit);
        // Runs only once for each process, because the flag is static.
        if (isCmdInit) {
            return;
        }

        addCmdFile();

        isCmdInit = true;
    }

    @Override
    public void notifyException(int code, Object args, String errorMessage, Throwable throwable) {
    }
}
