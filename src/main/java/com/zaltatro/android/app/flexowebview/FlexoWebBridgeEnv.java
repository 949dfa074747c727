package com.zaltatro.android.app.flexowebview;

import com.lordaren.lib_webbridge.core.WebBridgeEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;

import java.util.Map;

import app.AppState;

/**
 * The app as the web bridge's host environment: its pages are the KG platform's, the bridge's
 * toasts are the app's toasts, and its reports (how each action was handled, dropped callbacks and
 * events) go to the app's debug log.
 */
public class FlexoWebBridgeEnv implements WebBridgeEnv.IWebBridgeEnv {
    private static final String TAG = "FlexoWebBridgeEnv";
    /**
     * Only read and written inside the synchronized install, so pages starting together still set
     * the environment once.
     */
    private static boolean installed;

    /** Sets the bridge's environment once a process, before the first page builds its bridge. */
    public static synchronized void install() {
        if (!installed) {
            installed = true;
            WebBridgeEnv.setIWebBridgeEnv(new FlexoWebBridgeEnv());
        }
    }

    @Override
    public boolean isDebug() {
        return DebugLog.loggingActive;
    }

    @Override
    public int platform() {
        return PLATFORM_KG;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(AppState.getContext(), msg);
    }

    @Override
    public void report(String key, Map<String, String> attrs) {
        if (DebugLog.loggingActive) {
            // attrs print through Map.toString, e.g. "key {a=1}"; nothing is built while logging
            // is off.
            DebugLog.logDebugWithPrefix(TAG, key + " " + attrs);
        }
    }
}
