package app.prefs2;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

import app.AppState;

/**
 * SharedPrefs 文件路径查找逻辑
 */
public class SharedPrefsPaths {

    /**
     * Holds the first data directory found to contain a shared_prefs folder; an empty string means
     * it is not resolved yet, and volatile lets other threads see the value once it is written.
     */
    private static volatile String cachedDataDir = "";

    /**
     * 找不到有效 dataDir 时使用的固定路径 (不写入缓存)
     */
    private static final String DEFAULT_DATA_DIR = "/data/data/com.example.musicapp";

    /**
     * Returns the cached directory once it is set; otherwise it tries applicationInfo.dataDir and
     * then Context.getDataDir(), and caches the first non-empty result.
     */
    private static String findDataDir(Context context) {
        if (SwordSwitches.switches2 != null) {
            // When the switches are present and the proxy reports the call as supported, its
            // result is returned in place of every lookup below; the other methods follow the same
            // pattern.
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 122595546787351L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Lookup runs only while the cache is empty, so two threads may both run it and both
        // write, but each writes a path that passed the same checks.
        if (context != null && TextUtils.isEmpty(cachedDataDir)) {
            String dataDir = getApplicationInfoDataDir(context);
            if (!TextUtils.isEmpty(dataDir)) {
                cachedDataDir = dataDir;
                return cachedDataDir;
            }
            String contextDataDir = getContextDataDirPath(context);
            if (!TextUtils.isEmpty(contextDataDir)) {
                cachedDataDir = contextDataDir;
                return cachedDataDir;
            }
        }
        // With a null context or both lookups empty, the fixed default is returned without being
        // cached, so a later call can still find and cache a real path.
        if (TextUtils.isEmpty(cachedDataDir)) {
            return DEFAULT_DATA_DIR;
        }
        return cachedDataDir;
    }

    /**
     * Context.getApplicationInfo().dataDir
     *
     * @return dataDir + "/shared_prefs/" 存在时返回 dataDir, 否则返回空串
     */
    private static String getApplicationInfoDataDir(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 122599841755152L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (context == null) {
            return "";
        }
        try {
            if (context.getApplicationInfo() == null) {
                return "";
            }
            String dataDir = context.getApplicationInfo().dataDir;
            if (TextUtils.isEmpty(dataDir)) {
                return "";
            }
            // A dataDir with no shared_prefs folder is rejected, so findDataDir moves on to the
            // next source.
            if (!new File(dataDir + "/shared_prefs/").exists()) {
                return "";
            }
            return dataDir;
        } catch (Throwable error) {
            return "";
        }
    }

    /**
     * Context.getDataDir().getAbsolutePath()
     *
     * @return dataDir + "/shared_prefs/" 存在时返回 dataDir, 否则返回空串
     */
    private static String getContextDataDirPath(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 122604136722449L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (context == null) {
            return "";
        }
        try {
            String dataDir = context.getDataDir().getAbsolutePath();
            if (TextUtils.isEmpty(dataDir)) {
                return "";
            }
            if (!new File(dataDir + "/shared_prefs/").exists()) {
                return "";
            }
            return dataDir;
        } catch (Throwable error) {
            // Any Throwable is caught, including NoSuchMethodError where Context.getDataDir is
            // unavailable, so this source just reports nothing.
            return "";
        }
    }

    public static String getSharedPrefsFile(String prefsName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(prefsName, null, 122586956852757L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String dataDir;
        dataDir = findDataDir(AppState.getContext());
        // With dataDir "/data/data/com.example.musicapp" and prefsName "settings", this gives
        // "/data/data/com.example.musicapp/shared_prefs/settings.xml"; the file's existence is
        // never checked.
        return dataDir + "/shared_prefs/" + prefsName + ".xml";
    }

    public static String getKaliveSharedPrefsFile(String prefsName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(prefsName, null, 122591251820054L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String dataDir;
        dataDir  = findDataDir(AppState.getContext());
        // Builds the same path as getSharedPrefsFile with "_kalive" before the extension, so
        // "settings" gives ".../shared_prefs/settings_kalive.xml".
        return dataDir + "/shared_prefs/" + prefsName + "_kalive" + ".xml";
    }
}
