/*
 * Supplies the main persistent config store as a lazily created singleton on top of
 * BaseConfigManager. It points the base class at the "config" and "config.tmp" files in the
 * AppInfo2 config directory and at a compressed raw resource. Lookups first consult realtime
 * values from ConfigParser and fall back to the base lookup. Loading is skipped on a cover
 * install. Callers read values through typed helpers such as getBoolean and getString.
 */
package config3;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.common.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import app.AppState;
import appinfo.AppInfo2;

public class ConfigManager2 extends BaseConfigManager {
    /**
     * Raw resource id handed to the base class through getRawResId.
     */
    private static final int configResId;
    private static volatile ConfigManager2 instance;

    static {
        configResId = R.raw.config_compress;
        instance = null;
    }

    @Override
    protected String getDirPath() {
        return AppInfo2.getConfigDirPath(getContext());
    }

    @Override
    protected String getConfigName() {
        return "config";
    }

    @Override
    protected String getTmpConfigName() {
        return "config.tmp";
    }

    @Override
    protected Context getContext() {
        return AppState.getContext();
    }

    @Override
    protected int getRawResId() {
        return configResId;
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads once assigned.
     */
    public static ConfigManager2 getInstance() {
        if (instance == null) {
            // Debug-only warning when the first creation happens on the main thread of the
            // foreground process. It is checked before the lock and again inside it, so a thread
            // that waits and then finds an instance logs only the first message.
            if (KGLog.isDebugEnabled()
                    && AppState.isForeProcess()
                    && SystemUtils.isMainThread()
                    && KGLog.loggingActive) {
                KGLog.logErrorWithTag("burone-", "KGConfigManager == null on main thread.");
            }
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    if (KGLog.isDebugEnabled()
                            && AppState.isForeProcess()
                            && SystemUtils.isMainThread()
                            && KGLog.loggingActive) {
                        KGLog.logErrorWithTag("burone-", "New KGConfigManager's instance on main thread!!!");
                    }
                    instance = new ConfigManager2();
                }
            }
        }
        // Runs on every call, not just the first: while logging is active, a call on the main
        // looper in the foreground process before boot completes logs an advisory error.
        if (KGLog.loggingActive) {
            if (!IBootMagicBox.getInstance().isBooted() &&
                    Looper.getMainLooper() == Looper.myLooper()
                    && AppState.isForeProcess()) {
                String msg = "界面可见前的config，请使用KGConfigManagerMini，将key配置在configminikey 文件即可";
                KGLog.logError(msg);
            }
        }
        return instance;
    }

    @Override
    public boolean isLocalOnly() {
        return false;
    }

    /**
     * A null or empty value gives defaultValue. "true" in any case, or exactly "1", gives true.
     * Any other text, such as "yes" or "0", gives false. An exception falls back to defaultValue.
     */
    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        try {
            String value = getConfigString(key);
            if (TextUtils.isEmpty(value))
                return defaultValue;

            if ("true".equalsIgnoreCase(value) || "1".equals(value))
                return true;

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * A null or empty key gives "". An absent key with no trailing slash returns null, not "". For
     * example, a missing "a/b/" is retried as "a/b".
     */
    public String getString(String key) {
        if (key == null)
            return "";

        if (key.length() == 0)
            return "";

        String value = stringValues.get(key);

        // retry without the trailing slash
        if ((value == null || value.length() == 0) && key.endsWith("/")) {

            String keyWithoutSlash = key.substring(0, key.length() - 1);
            value = stringValues.get(keyWithoutSlash);
        }

        return value;
    }

    /**
     * Realtime values from ConfigParser take priority. A parser exception is printed and reported,
     * then the lookup continues in the base class instead of failing.
     */
    @Override
    protected ConfigValue findValue(ConfigKey key) {
        try {
            ConfigValue v = ConfigParser.getInstance().getRealtimeValue(key);
            if (v != null) {
                return v;
            }
        } catch (Exception e) {
            e.printStackTrace();
            KGLog.reportError(e);
        }

        return super.findValue(key);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    /**
     * True on a cover install or when SettingPrefs marks one.
     */
    @Override
    protected boolean shouldSkipLoad() {
        return SystemUtils.isCoverInstall(AppState.getContext()) || SettingPrefs.getInstance().isCover();
    }

}
