package com.lordaren.push.matrix;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lordaren.push.internal.command.MatrixCommandDispatcher;
import com.lordaren.push.device.DeviceDataImpl;
import com.lordaren.push.log.Logger;
import com.lordaren.push.base.PushTransferAgent;
import com.lordaren.push.matrix.core.bean.AppConfigBean;
import com.lordaren.push.remote.RemoteDataImpl;
import com.lordaren.push.internal.sync.ConfigManager2;

import java.io.Serializable;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * Loading this class runs the static block below, which calls SdkLoadIndicator_82.trigger() once
 * per class load.
 */
@SdkMark(code = 82)
public class TMEMatrix {
    public static final String TAG = "TMEMatrix";
    public static Config currentConfig;
    public static int appId = 0;
    public static Context context;
    /**
     * Volatile so that a thread reading it without the class lock still sees the value set inside
     * the synchronized init.
     */
    public static volatile boolean isInitialized = false;

    static {
        SdkLoadIndicator_82.trigger();
    }

    /**
     * 初始化TMEMatrix 保活，启用Activity辅助。
     *
     * @param applicationContext       App的context
     * @param config                   保活配置项
     * @param activityAssistanceCallback Activity辅助回调接口，可为null
     */
    public static void init(Context applicationContext, Config config, ActivityAssistanceCallback activityAssistanceCallback) {
        // Always starts the transfer agent. The transfer proxy is null, so no proxy is set in
        // startMatrixCore.
        init(applicationContext, config, null, true, activityAssistanceCallback);
    }

    /**
     * 初始化TMEMatrix 保活，启用Activity辅助。
     *
     * @param applicationContext       App的context
     * @param config                   保活配置项
     * @param transferProxy            发送包的代理器，可为null
     * @param activityAssistanceCallback 是否允许Activity拉活
     */
    public static void init(Context applicationContext, Config config, PushTransferAgent.TransferProxy transferProxy, ActivityAssistanceCallback activityAssistanceCallback) {
        // Same as the three-argument overload, but also passes the given proxy to startMatrixCore.
        init(applicationContext, config, transferProxy, true, activityAssistanceCallback);
    }

    /**
     * 使用默认配置初始化，不启动消息转发器，也不设置Activity辅助回调。
     *
     * @param context context
     */
    public static void init(Context context) {
        // A fresh Config carries no appId, so startMatrixCore will read it from the
        // "TMEMatrixAppId" meta-data.
        init(context, new Config(), null, false, null);
    }

    /**
     * 初始化TMEMatrix。若已初始化，仅更新配置并重新启动MatrixCore。
     *
     * @param applicationContext           App的context。
     * @param config                       保活配置项。
     * @param transferProxy                发送包的代理器，可为null。
     * @param whetherToStartTheTransferAgent 是否启动消息转发器。
     * @param activityAssistanceCallback     Activity辅助回调接口，可为null。
     */
    public synchronized static void init(Context applicationContext, Config config, PushTransferAgent.TransferProxy transferProxy, boolean whetherToStartTheTransferAgent, ActivityAssistanceCallback activityAssistanceCallback) {
        // A repeated call skips the null checks and the meta-data reads. A null config keeps the
        // previous one, and the core is restarted with the new proxy, callback and flag.
        if (isInitialized) {
            Logger.warn(TAG, "init: only set config and transferAgent");
            if (null != config) {
                currentConfig = config;
            }
            startMatrixCore(transferProxy, activityAssistanceCallback, whetherToStartTheTransferAgent);
            return;
        }
        // This check runs only on the first call. On failure isInitialized stays false, so a later
        // call can still do the full setup.
        if (applicationContext == null || config == null) {
            Logger.warn(TAG, "init: applicationContext and config cannot be null");
            return;
        }
        Logger.info(TAG, "init: ");
        // The flag is set before the setup below. If a step after this throws, later calls take
        // the update-only branch above and never register the config manager.
        isInitialized = true;
        context = applicationContext;
        currentConfig = config;
        // 是否使用WNS-SDK
        boolean wnsSDK;
        try {
            // A missing meta-data bundle makes metaData null and throws, which the catch turns
            // into false. The same holds for the two reads below.
            wnsSDK = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getBoolean("TMEMatrixWnsSDK", false);
        } catch (Exception e) {
            wnsSDK = false;
            Logger.warn(TAG, "init: ", e);
        }
        // 是否不收集设备信息
        boolean devInfoDisabled;
        try {
            devInfoDisabled = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getBoolean("TMEMatrixDevInfoDisabled", false);
        } catch (Exception e) {
            devInfoDisabled = false;
            Logger.warn(TAG, "init: ", e);
        }
        // 是否开启调试模式
        boolean debuggable;
        try {
            debuggable = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getBoolean("TMEMatrixDebuggable", false);
        } catch (Exception e) {
            debuggable = false;
            Logger.warn(TAG, "init: ", e);
        }

        Logger.info(TAG, "init: TMEMatrixWnsSDK = " + wnsSDK + ", TMEMatrixDevInfoDisabled = " + devInfoDisabled + ", TMEMatrixDebuggable = " + debuggable);
        // The device-data object is shared by the remote data source and the config manager, so
        // both see the same collection setting.
        DeviceDataImpl deviceData = new DeviceDataImpl(applicationContext, devInfoDisabled);
        ConfigManager2.getInstance().register(new RemoteDataImpl(applicationContext, wnsSDK, debuggable, deviceData),deviceData);
        ConfigManager2.getInstance().registerDispatcher(new MatrixCommandDispatcher(applicationContext));
        // Registration must come before this call, because startMatrixCore drives the same
        // ConfigManager2 instance.
        startMatrixCore(transferProxy, activityAssistanceCallback, whetherToStartTheTransferAgent);
    }


    /**
     * 禁用辅助功能。
     */
    public static void disableAssist() {
        // Uses the static appId, which stays 0 until startMatrixCore has read it from meta-data.
        // An appId set only through Config is never copied here.
        ConfigManager2.getInstance().setAssistDisabled(true, appId);
    }


    /**
     * 启用辅助功能。
     */
    public static void enableAssist() {
        ConfigManager2.getInstance().setAssistDisabled(false, appId);
    }

    public static boolean isAssistDisabled() {
        return ConfigManager2.getInstance().isAssistDisabled();
    }

    /**
     * 设置统一的日志打印器，为null时忽略。
     *
     * @param proxy Logger.Printer
     */
    public static void setLogProxy(Logger.Printer proxy) {
        if (proxy != null) {
            Logger.setPrinter(proxy);
        }
    }

    /**
     * Public and not synchronized, so calling it directly bypasses the lock that init and
     * updateConfig hold.
     */
    public static void startMatrixCore(PushTransferAgent.TransferProxy transferProxy
            , ActivityAssistanceCallback assistanceCallback, boolean whetherToStartTheTransferAgent) {
        // Reached when updateConfig was given null, or when this is called before a successful
        // init.
        if (null == currentConfig) {
            Logger.error(TAG, "startMatrixCore: config cannot be null");
            return;
        }

        // Returns the Config's own bean, not a copy, so setAppId below also changes currentConfig.
        AppConfigBean appConfigBean = currentConfig.createAppConfigBean();
        if (appConfigBean.getAppId() == 0) {
            // 未设置appId时从meta-data读取
            try {
                // Here context must already be set by init. If it is null, the
                // NullPointerException is caught and the appId stays 0.
                appId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getInt("TMEMatrixAppId", 0);
                appConfigBean.setAppId(appId);
            } catch (Exception e) {
                Logger.error(TAG, "startMatrixCore: ", e);
            }
        }
        if (null != assistanceCallback) {
            ConfigManager2.getInstance().registerCallback(assistanceCallback);
        }
        // The agent is started before applyConfig. The transfer proxy is attached only after the
        // config is applied.
        if (whetherToStartTheTransferAgent) {
            ConfigManager2.getInstance().start();
        }
        Logger.info(TAG, "startMatrixCore: ");
        ConfigManager2.getInstance().applyConfig(appConfigBean);
        if (null != transferProxy) {
            ConfigManager2.getInstance().setTransferProxy(appConfigBean, transferProxy);
        }
    }

    /**
     * 更新配置并重新启动MatrixCore。
     *
     * @param newConfig 新的config
     */
    synchronized public static void updateConfig(Config newConfig) {
        // Not null-checked. A null here makes startMatrixCore log an error and return, and it
        // leaves currentConfig null.
        currentConfig = newConfig;
        // Always starts the transfer agent, and registers no new callback or proxy.
        startMatrixCore(null, null, true);
    }

    /**
     * Activity辅助回调接口
     */
    @SdkMark(code = 82)
    public interface ActivityAssistanceCallback {
        /**
         * 是否允许Activity辅助。
         *
         * @return 返回true允许，false禁用。
         */
        boolean allowAssistanceThroughActivity();
    }

    @SdkMark(code = 82)
    public static class Config implements Serializable {

        /**
         * Every setter writes to this single bean, and the instance is final.
         */
        public final AppConfigBean config = new AppConfigBean();

        public Config setUid(String uid) {
            config.setUid(uid);
            return this;
        }

        /**
         * 设置用户的UA
         *
         * @param ua String
         * @return Config
         */
        public Config setUserAgent(String ua) {
            // Stored under the custom key "user_agent". A putCustomInfo call with that key
            // overwrites it, and the reverse also holds.
            config.putCustom("user_agent", ua);
            return this;
        }

        public Config putCustomInfo(String key, String value) {
            config.putCustom(key, value);
            return this;
        }

        /**
         * Hands out the live bean instead of a copy.
         */
        private AppConfigBean createAppConfigBean() {
            return config;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "config=" + config +
                    '}';
        }
    }
}
