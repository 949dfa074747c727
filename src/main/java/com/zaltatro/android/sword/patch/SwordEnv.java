/*
 * Holds process-wide patch state as a lazily created singleton: the installed-patch id list and
 * the setup of CmdManager. onAppCreate hands CmdManager a context and a callback, either the
 * caller's or a default one that sends installs and restores to PatchApply, then turns on sword
 * logging and calls init. In the foreground process the install list is read from memory; other
 * processes read it from prefs keyed by app version code. setInstallCmd writes to both.
 */
package com.zaltatro.android.sword.patch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;

import app.patch.model.SwordPatch;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.ISwordLog;
import com.tencent.qqmusic.sword.SwordLog;
import com.tencent.qqmusic.sword.Util4Common;
import com.tencent.qqmusic.sword.cmd.CmdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwordEnv {

    private static final String TAG = "SwordEnv";
    /**
     * Build id passed to CmdManager.init.
     */
    private static final String SWORD_ID = "Build_12409_75e4150";

    public static final String MMKV_SWORD_ID_KEY = "MMKV_SWORD_ID_KEY";

    public static final String MMKV_SWORD_ID_CONFIGVALUE = "MMKV_SWORD_ID_CONFIGVALUE";

    private static final boolean DEBUG = true;
    private final PatchApply patchApply = new PatchApply();
    /**
     * Local patches that the default callback adds on upgrade and sends to PatchApply.
     */
    private final List<SwordPatch> localSourcePath = new ArrayList<SwordPatch>();

    /**
     * Comma-terminated patch ids kept in ascending numeric order, e.g. "3,7,"; read directly only
     * in the foreground process.
     */
    public String installCmd = "";
    private String version;
    public static String SWORD_FOLDER = "";

    private SwordEnv() {
        // no-op
    }

    private void notifyPatchApply(String patchVersion, List<SwordPatch> info) {
        // Passes along every command version CmdManager currently knows, so PatchApply gets the
        // full set.
        patchApply.notify(patchVersion, info, CmdManager.getInstance().getAllCmdVersion());
    }

    public static SwordEnv getInstance() {
        return InstanceHolder.sInstance;
    }

    public static String getSwordFolder() {
        // Built on first call and cached in the static field for later calls.
        if (TextUtils.isEmpty(SWORD_FOLDER)) {
            SWORD_FOLDER = GlobalEnv.getRootDir() + "/sword/patch";
        }
        return SWORD_FOLDER;
    }

    private static class InstanceHolder {
        /**
         * Created on first getInstance call; JVM class initialization makes the creation happen
         * once.
         */
        private static final SwordEnv sInstance = new SwordEnv();
    }

    private void initCmdManager(Context context, CmdManager.Callback callback) {
        CmdManager.getInstance().setContext(context);

        // The default callback is used only when the caller passes null.
        if (callback == null) {
            CmdManager.getInstance().setCallback(new CmdManager.Callback() {
                @Override
                public void notifyAddCmd(String version, int status) {
                    if (DEBUG) {
                        Log.i(TAG, String.format("notifyAddCmd version:%s - status:%s", version, status));
                    }

                    // Only status 0 applies the patch; other statuses are just logged.
                    if (status == 0) {
                        notifyPatchApply(version, localSourcePath);
                    }
                }

                @Override
                public void notifyRemoveCmd(String version, int status) {
                    if (DEBUG) {
                        Log.i(TAG, String.format("notifyRemoveCmd version:%s - status:%s", version, status));
                    }
                }

                @Override
                public void notifyException(int from, Object handler, String extra, Throwable throwable) {
                }

                @Override
                public void notifyUpgrade() {
                    Log.i(TAG, "notifyUpgrade: onInit cmd manager end.");
                    loadLocalSourcePatch();
                }

                @Override
                public void notifyRestore(List<String> list) {
                    // Sorts ids numerically, so "10" comes after "9"; an id that cannot be parsed
                    // counts as 0 and sorts first.
                    Collections.sort(list, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            int left = 0;
                            int right = 0;
                            try {
                                left = Integer.parseInt(lhs);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            try {
                                right = Integer.parseInt(rhs);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            return Integer.compare(left, right);
                        }
                    });

                    if (DEBUG) {
                        Log.i(TAG, "notifyRestore list size:" + list.size());
                    }
                    for (String info : list) {
                        if (DEBUG) {
                            Log.i(TAG, String.format("notifyRestore info: %s", info));
                        }
                        notifyPatchApply(info, localSourcePath);
                    }
                }
            });
        } else {
            CmdManager.getInstance().setCallback(callback);
        }
        // Logging and the callback are set up before init.
        openSwordLog();
        CmdManager.getInstance().init(SWORD_ID);
    }

    private void openSwordLog() {
        CmdManager.getInstance().setDebugger(DEBUG);
        SwordLog.getInstance().setDebug(DEBUG);
        SwordLog.getInstance().setILog(new ISwordLog() {
            @Override
            public void logE(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            public void logI(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            public void logE(String tag, String message, Throwable tr) {
                Log.e(tag, message);
                tr.printStackTrace();
            }
        });
    }

    /**
     * 获取已安装的补丁版本
     */
    public String getInstallCmd() {
        // Only the foreground process uses the in-memory value; other processes read the copy in
        // prefs.
        if (AppState.isForeProcess()) {
            return installCmd;
        } else {
            return getMultiProcessInstallCmd();
        }
    }

    public String getMultiProcessInstallCmd() {
        try {
            // The version code is looked up once and cached; any failure logs an error and returns
            // "".
            if (TextUtils.isEmpty(version)) {
                version = Util4Common.getVersionCode(AppState.getContext());
            }
            return CommonSettingPrefs.getInstance().getSwordVerTip(version);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    public String getSortCmd(String cmds) {
        String defaultValue = "";
        try {
            // E.g. "7,3," splits to ["7","3"] (the trailing empty piece is dropped) and becomes
            // "3,7,".
            String[] cmd = cmds.split(",");
            int[] ints = new int[cmd.length];

            for (int i = 0; i < cmd.length; i++) {
                ints[i] = Integer.parseInt(cmd[i]);
            }

            Arrays.sort(ints);

            StringBuilder newCmd = new StringBuilder();
            for (int cmdId : ints) {
                newCmd.append(cmdId);
                newCmd.append(",");
            }
            defaultValue = newCmd.toString();

        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // If any piece is not a number, the input is returned unchanged.
        return !TextUtils.isEmpty(defaultValue) ? defaultValue : cmds;
    }

    public void setInstallCmd(String cmds) {
        // The sorted form is kept in memory; prefs get the string as passed, keyed by version
        // code.
        installCmd = getSortCmd(cmds);
        if (TextUtils.isEmpty(version)) {
            version = Util4Common.getVersionCode(AppState.getContext());
        }
        CommonSettingPrefs.getInstance().setSwordVerTip(cmds, version);
    }

    public void loadLocalSourcePatch() {
        List<String> allCmdVersions = CmdManager.getInstance().getAllCmdVersion();
        if (DEBUG) {
            for (String s : allCmdVersions) {
                Log.i(TAG, "checkInit alive cmd version:" + s);
            }
        }

        // Each local patch is registered with CmdManager by its file path and version.
        for (SwordPatch item : localSourcePath) {
            String filePath = item.getFilePath();
            if (DEBUG) {
                Log.i(TAG, "checkInit add cmd filePath:" + filePath + " version:" + item.getVersion());
            }
            CmdManager.getInstance().addCmdFile(filePath, item.getVersion());
        }
    }

    public void onAppCreate(Context context, CmdManager.Callback callback) {
        Log.i(TAG, "onAppCreate " + version);
        // Called from the GetSwordPatch constructor with that instance as the callback.
        initCmdManager(context, callback);
    }
}
