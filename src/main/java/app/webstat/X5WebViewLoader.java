/*
 * Decides whether the process uses the X5 web core or the system WebView, and tries X5
 * initialisation at most once per process run. loadX5Sdk sets a web data directory suffix for
 * secondary and debug processes, then calls initX5Sdk while holding a lock. initX5Sdk applies the
 * X5 settings and either forces the system WebView or starts asynchronous pre-initialisation,
 * depending on canLoadX5. canLoadX5 compares the Android SDK level and the system WebView major
 * version with thresholds from remote config, and caches its answer in a static field.
 */
package app.webstat;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import config3.ConfigManager2;
import org.json.JSONException;
import org.json.JSONObject;
import app.webview3.WebViewHelper;

public class X5WebViewLoader {
    /**
     * Set in the finally block after the first locked attempt, even if initialisation threw, so no
     * later call retries.
     */
    private static boolean x5Initialized = false;
    private static final Lock loadLock = new ReentrantLock();
    /**
     * Null until canLoadX5 first computes an answer; after that each call returns the cached
     * value.
     */
    private static Boolean cachedCanLoad = null;

    public static void loadX5Sdk() {
        // tryLock does not wait: a call made while another thread holds the lock returns at once
        // and only logs.
        if (loadLock.tryLock()) {
            try {
                // Secondary processes use their process name as the suffix and the debug process
                // uses "game", so their web data stays apart from other processes.
                if (AppState.isSecondProcess()) {
                    WebView.setDataDirectorySuffix(AppState.processName);
                } else if (AppState.isDebugProcess()) {
                    WebView.setDataDirectorySuffix("game");
                } else {
                    AppState.isMainProcess();
                }
                if (!x5Initialized && !QbSdk.isTbsCoreInited()) {

                    initX5Sdk();
                }
            } finally {
                x5Initialized = true;
                loadLock.unlock();
            }
        } else {
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("flexWeb", "loadX5SDK  tryLock fail");
            }
        }
    }

    private static void deleteBuglyFile() {
        File file = new File(AppState.getContext().getFilesDir(), "bugly_switch.txt");
        if (file.exists() && file.delete() && KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("zlx_t", "delete bugly file");
        }
    }

    private static void initX5Sdk() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean ok) {
                // Reports "1" or "0" for the X5 view init result; content debugging follows the
                // debug flag only while logging is active.
                KGLog.logDebugWithPrefix("kg_miniapp", " onViewInitFinished is " + ok);
                WebViewStats.reportX5Init(ok ? "1" : "0");
                if (KGLog.loggingActive) {
                    WebView.setWebContentsDebuggingEnabled(KGLog.isDebugEnabled());
                }
            }

            @Override
            public void onCoreInitFinished() {
                // nothing to do
            }
        };

        deleteBuglyFile();
        WebViewStats.markX5Start();
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_private_classloader", true);
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setTbsLogClient(new X5LogBridge(AppState.getContext()));

        // When X5 is ruled out, the system WebView is forced and preInit is never called, so the
        // callback above never reports an X5 result.
        if (!canLoadX5()) {
            QbSdk.forceSysWebView();
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("flexWeb", "initX5 强制使用系统内核");
            }
            return;
        }

        QbSdk.preInit(AppState.getContext().getApplicationContext(), cb);
    }

    public static boolean canLoadX5() {
        if (cachedCanLoad != null) {
            return cachedCanLoad;
        }
        String configString = ConfigManager2.getInstance().getConfigValue(CommonConfigKeys.x5InitVersion);
        // With these defaults, X5 is used below SDK 28 and not used from SDK 29. At SDK 28 the
        // system WebView must be older than major version 77.
        int androidVersionMini = 28, androidVersion = 29, chromeVersion = 77;
        try {
            androidVersionMini = new JSONObject(configString).optInt("androidVersionMini", 28);
            androidVersion = new JSONObject(configString).optInt("androidVersion", 29);
            chromeVersion = new JSONObject(configString).optInt("chromeVersion", 77);
        } catch (JSONException e) {
            KGLog.reportError(e);
        }

        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("flexWeb", "canLoad configString : " + configString);
            KGLog.logDebugWithPrefix("flexWeb", "canLoad androidVersionMini : " + androidVersionMini);
            KGLog.logDebugWithPrefix("flexWeb", "canLoad androidVersion : " + androidVersion);
            KGLog.logDebugWithPrefix("flexWeb", "canLoad chromeVersion : " + chromeVersion);
            KGLog.logDebugWithPrefix("flexWeb", "canLoad getSdkInt : " + SystemUtils.getSdkInt());
        }

        // 采用兜底策略
        if (androidVersionMini <= 0) {
            // Zero or negative config values fall back to the defaults.
            androidVersionMini = 28;
        }
        if (androidVersion <= 0) {
            androidVersion = 29;
        }
        if (chromeVersion <= 0) {
            chromeVersion = 77;
        }
        // Example with the defaults: SDK 30 returns false here, SDK 27 returns true below, and SDK
        // 28 goes on to the WebView version check.
        if (SystemUtils.getSdkInt() >= androidVersion) {
            cachedCanLoad = false;
            return false;
        }
        if (SystemUtils.getSdkInt() < androidVersionMini) {
            cachedCanLoad = true;
            return true;
        }

        PackageInfo w = WebViewHelper.getWebViewPackage(AppState.getContext());
        if (w != null && !TextUtils.isEmpty(w.versionName)) {
            int cVer = 0;
            try {
                // The major version is the text before the first dot. "76.0.3809.89" gives 76,
                // which is below 77, so X5 is allowed; "83.0" gives 83, so X5 is refused.
                String[] versionNameSummary = w.versionName.split("\\.");
                if (versionNameSummary.length > 0) {
                    cVer = Integer.parseInt(versionNameSummary[0], 10);
                }
            } catch (Exception e) {
                KGLog.reportError(e);
                e.printStackTrace();
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("flexWeb", "canLoad WebView packageName: " + w.packageName);
                KGLog.logDebugWithPrefix("flexWeb", "canLoad WebView versionName: " + w.versionName);
                KGLog.logDebugWithPrefix("flexWeb", "canLoad cVer: " + cVer);
            }
            // A major version that is zero or cannot be parsed falls through to allowing X5, as
            // does a missing WebView package.
            if (cVer > 0) {
                cachedCanLoad = cVer < chromeVersion;
                return cachedCanLoad;
            }
        }
        cachedCanLoad = true;
        return true;
    }
}
