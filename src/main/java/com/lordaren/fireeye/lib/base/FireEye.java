/*
 * Builds a process-wide FireEye from a Builder, sets up shared Global state, and then starts each
 * registered plugin. The static setters write device and app details into Global.comInfo, and any
 * of them can be called before the instance exists. The expected order is Builder, addPlugin,
 * build, init, start. with() throws until init has stored an instance. start() gives each plugin
 * its slice of the local config, initialises it inside safe-mode bookkeeping, collects the types
 * the plugins enable and passes them to ReportMachine. stop() disables and destroys each plugin,
 * then empties the set.
 */
package com.lordaren.fireeye.lib.base;

import android.app.Application;
import android.text.TextUtils;

import com.lordaren.fireeye.lib.base.api.IFireEyeLog;
import com.lordaren.fireeye.lib.base.cosupload.CosUploadPlugin;
import com.lordaren.fireeye.lib.base.db.DBHelper;
import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner;
import com.lordaren.fireeye.lib.base.plugin.Plugin;
import com.lordaren.fireeye.lib.base.plugin.safemode.PluginSafeMode;
import com.lordaren.fireeye.lib.base.report.ReportMachine;
import com.lordaren.fireeye.lib.base.util.Utils;
import com.lordaren.fireeye.lib.base.util.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 *
 * 使用方法：
 * FireEye.Builder
 *     .addPlugin(xxxPlugin)
 *     .addPlugin(yyyPlugin)
 *     .addPlugin(zzzPlugin)
 *     .build()
 *     .start();
 */
public class FireEye {

    public static final String TAG = "FireEye";

    /**
     * volatile makes the double-checked locking in init safe, so other threads never see a partly
     * published instance.
     */
    private static volatile FireEye instance;

    private final Application application;

    private final HashSet<Plugin> plugins;

    private boolean isDebug;

    /**
     * 设置是否自动获取 AndroidId
     */
    public static void enableAutoGetAndroidId(boolean enable) {
        Global.comInfo.setAutoGetAndroidId(enable);
    }

    /**
     * 初始化 FireEye
     * @param fireEye 自定义的 FireEye类
     * @return 返回当前 FireEye 实例
     */
    public static FireEye init(FireEye fireEye) {
        if (fireEye == null) {
            throw new RuntimeException("[init] param 'fireEye' cannot be null");
        }
        // Only the first non-null FireEye is kept. Later calls ignore their argument and return
        // the stored instance.
        if (instance == null) {
            synchronized (FireEye.class) {
                if (instance == null) {
                    instance = fireEye;
                }
            }
        }
        return instance;
    }

    public static boolean isInit() {
        return instance != null;
    }

    /**
     * 设置当前 app 的版本号
     */
    public static void setAppVersion(String appVersion) {
        if (!TextUtils.isEmpty(appVersion)) {
            Global.comInfo.setAppVersion(appVersion);
        }
    }

    /**
     * 设置设备Id
     */
    public static void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            Global.comInfo.setDeviceId(deviceId);
        }
    }

    /**
     * 设置设备型号
     */
    public static void setDeviceModel(String deviceModel) {
        if (!TextUtils.isEmpty(deviceModel)) {
            Global.comInfo.setModel(deviceModel);
        }
    }

    /**
     * 设置线程池
     */
    public static void setExecutorService(ExecutorService executorService) {
        ThreadUtil.INSTANCE.setExecutorServiceDelegate(executorService);
    }

    /**
     * 设置设备是否是64位
     */
    public static void setIs64Bit(boolean is64Bit) {
        Global.comInfo.set64Bit(is64Bit);
    }

    /**
     * 设置日志输出
     */
    public static void setLogDelegate(IFireEyeLog fireEyeLog) {
        FireEyeLog.setFireEyeLog(fireEyeLog);
    }

    /**
     * 设置 RDM UUID
     */
    public static void setRdmUuid(String rdmUuid) {
        if (!TextUtils.isEmpty(rdmUuid)) {
            Global.comInfo.setRdmUuid(rdmUuid);
        }
    }

    /**
     * Unlike the other setters, an empty string is accepted here. Only null is rejected.
     */
    public static void setUserId(String userId) {
        if (userId == null) return;
        // Repeating the current id returns early, so ReportMachine is told only when the id really
        // changes.
        if (userId.equals(Global.comInfo.getUserId())) return;

        Global.comInfo.setUserId(userId);

        ReportMachine.INSTANCE.onUserIdChanged(userId);
    }

    public static FireEye with() {
        if (instance == null) throw new RuntimeException("FireEye has not init.");

        return instance;
    }

    /**
     * Global fields are filled in when build() runs, before init, so Global.app and dbHelper exist
     * even if init is never called.
     */
    private FireEye(Application application, String appId, HashSet<Plugin> plugins, boolean isDebug) {
        FireEyeLog.d(TAG, "appId = "+ appId);
        this.application = application;
        this.plugins = plugins;
        this.isDebug = isDebug;

        Global.app = application;
        Global.comInfo.setAppId(appId);
        Global.dbHelper = DBHelper.getInstance(application);

        Global.fireEyeDir = Utils.getFireEyeFileDir(application);
        ProcessUILifecycleOwner.INSTANCE.init(application);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 通过 Plugin 类型查找
     * @param clazz 类型
     * @param <T> 插件类型
     */
    public <T extends Plugin> T getPluginByClass(Class<T> clazz) {
        // Matches the exact runtime class name, so a subclass of clazz is not found. The method
        // returns null when nothing matches.
        String className = clazz.getName();
        for (Plugin plugin: plugins) {
            if (plugin.getClass().getName().equals(className)) {
                return (T) plugin;
            }
        }
        return null;
    }

    /**
     * 通过 PluginName 获取 Plugin
     */
    public Plugin getPluginByName(String pluginName) {
        // A null or empty name skips the search and returns null.
        if (!TextUtils.isEmpty(pluginName) && plugins != null) {
            for (Plugin plugin: plugins) {
                if (pluginName.equals(plugin.pluginName())) {
                    return plugin;
                }
            }
        }
        return null;
    }

    public HashSet<Plugin> getPlugins() {
        return plugins;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void start() {
        // An empty plugin set returns before ReportMachine.start, so nothing is reported.
        if (plugins == null || plugins.size() <= 0) return;
        long startTime = System.currentTimeMillis();
        List<String> allEnableTypes = new ArrayList<>();
        List<String> inSafeModePlugin = new ArrayList<>();

        // The local config is read once and then shared by all plugins in this pass.
        JSONObject localConfig = ConfigManager.INSTANCE.getLocalConfig();
        for (Plugin plugin: plugins) {
            String pluginName = plugin.pluginName();
            // Unsupported plugins are skipped without any safe-mode record. They are not listed in
            // inSafeModePlugin either.
            if (!plugin.isSupport()) {
                FireEyeLog.i(TAG, "[start] '"+ pluginName +"' is not support");
                continue;
            }
            try {
                // A flagged plugin is not initialised, and its name is passed on to ReportMachine
                // instead.
                if (PluginSafeMode.INSTANCE.isPluginInSafeMode(pluginName)) {
                    FireEyeLog.e(TAG, "[start] '"+ pluginName +"' in safe mode, cannot init");
                    inSafeModePlugin.add(pluginName);
                    continue;
                }

                // The record is written before init. If init throws or the process dies, the
                // delete below is never reached, so the record survives for isPluginInSafeMode to
                // see on a later start.
                PluginSafeMode.INSTANCE.record(pluginName, startTime);

                JSONObject PluginCfg = null;
                // A plugin without a key in the local config, or when there is no config at all,
                // receives null in updateConfig.
                if (localConfig != null && localConfig.has(pluginName)) {
                    PluginCfg = localConfig.getJSONObject(pluginName);
                }
                FireEyeLog.i(TAG, "[start] " + pluginName + "`s cfg = " + PluginCfg);

                plugin.updateConfig(PluginCfg);
                plugin.init(application);
                List<String> enableTypes = plugin.enable();

                FireEyeLog.i(TAG, "[start] " + pluginName + " enable type = " + enableTypes);

                if (enableTypes != null && enableTypes.size() > 0) {
                    allEnableTypes.addAll(enableTypes);
                }

                // 能运行到这表示，插件已经初始化了，也没导致进程卡死或者挂，
                // 因此，记录到配置文件里 删除
                PluginSafeMode.INSTANCE.delete(pluginName, startTime);
            } catch (Throwable error) {
                // Catching Throwable keeps one failing plugin from stopping the others. The
                // failing plugin's enable types are not added, and its safe-mode record is left in
                // place.
                FireEyeLog.e(TAG, "[start] " + pluginName +", err=", error);
            }
        }

        // This runs for every non-empty plugin set, even if both lists are empty.
        ReportMachine.INSTANCE.start(allEnableTypes, inSafeModePlugin);
    }

    public void stop() {
        if (plugins == null || plugins.size() <= 0) return;

        for (Plugin plugin: plugins) {
            try {
                // disable comes before destroy. A throw from either one skips the rest of that
                // plugin's calls, but the loop moves on to the next plugin.
                plugin.disable();
                plugin.destroy();
            } catch (Throwable error) {
                FireEyeLog.e(TAG, "[stop] " + plugin.pluginName() +", err=", error);
            }
        }
        // Once the set is cleared, a later start() returns at once. Because the FireEye holds the
        // Builder's own set, that set is cleared too.
        plugins.clear();
    }

    public static class Builder {

        private final HashSet<Plugin> plugins = new HashSet<>();
        private final Application application;
        private final String appId;
        private boolean isDebug;

        public Builder(Application app, String appId) {
            if (app == null) {
                throw new RuntimeException("[Builder] param 'application' cannot be null");
            }

            if (appId == null) {
                throw new RuntimeException("[Builder] param 'appId' cannot be null");
            }

            application = app;
            this.appId = appId;
        }

        public Builder addPlugin(Plugin plugin) {
            String pluginName = plugin.pluginName();
            // Duplicates are detected by pluginName rather than by the HashSet's own equality, so
            // two different objects with the same name still throw.
            for (Plugin p: plugins) {
                if (pluginName.equals(p.pluginName())) {
                    throw new RuntimeException(
                            String.format("[addPlugin] plugin with name %s already exist", pluginName)
                    );
                }
            }
            plugins.add(plugin);
            return this;
        }

        public FireEye build() {
            // The two built-in plugins go through addPlugin, so a user plugin with the same name
            // as either of them makes build() throw.
            addPlugin(new CommCfgPlugin());
            addPlugin(new CosUploadPlugin());

            // The Builder's set is passed in directly rather than copied, so adding plugins to
            // this Builder afterwards also changes the built FireEye.
            return new FireEye(application, appId, plugins, isDebug);
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }
    }
}
