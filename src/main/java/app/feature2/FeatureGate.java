/*
 * Decides whether a hardware feature is enabled and drives a HardwareInterceptor's dispatch.
 * isFeatureEnabled needs both an exposure-bucket check, with a default percentage of "50", and a
 * boolean config flag that defaults to true. The bucket check compares the configured value with
 * the last two digits of the device mid, and returns false before privacy is agreed or on any
 * parse error. getInstance registers the singleton on first use, which creates a
 * HardwareInterceptorChain delegate; applyLevel starts dispatch and records whether it succeeded,
 * and release ends dispatch only in that case. Each method can be answered by SwordProxy instead
 * when its switches are set.
 */
package app.feature2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import config3.ConfigManager2;
import interceptor.HardwareInterceptor;
import interceptor.HardwareInterceptorChain;
import reporting.PrivacyGate;

public class FeatureGate {

    /**
     * Created lazily by register or applyLevel, and both reuse an existing delegate.
     */
    private HardwareInterceptor delegate;

    /**
     * Result of the latest startDispatch; release only calls endDispatch when this is true.
     */
    private boolean applied = false;
    
    /**
     * Set by getInstance after register, so later getInstance calls skip registration.
     */
    private boolean initialized = false;


    public FeatureGate() {
    }

    /**
     * The holder's static field is created when the class is first loaded, that is, on the first
     * getInstance call that the proxy does not answer.
     */
    private static class InstanceHolder {
        public static FeatureGate instance = new FeatureGate();
    }

    public static FeatureGate getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 118601227142677L);
            if (proxyResult.isSupported) {
                return (FeatureGate) proxyResult.result;
            }
        }
        FeatureGate instance = InstanceHolder.instance;
        // register runs before the flag is set.
        if (!instance.initialized) {
            instance.register();
            instance.initialized = true;
        }
        return instance;
    }

    /**
     * 检查功能是否可用
     **/
    public static boolean isFeatureEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 118622701979666L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // With no configured percentage, the default "50" admits devices whose mid ends in 00 to
        // 49.
        return isInExposureBucket(KGConfigKeysBase.percentHardware, "50") && ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.useHardware, true);
    }

    /***
     * 是否分到实验桶中
     *
     * @param configKey 配置key
     * @param defaultValue 默认值
     */
    public static boolean isInExposureBucket(ConfigKey configKey, String defaultValue) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(configKey, defaultValue, null, 118626996946963L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Before privacy is agreed, neither the config nor the device id is read.
        if (!PrivacyGate.isPrivacyAgreed()) {
            return false;
        }
        try {
            String configValue = ConfigManager2.getInstance().getString(configKey);
            // An empty config falls back to the default, and a null default becomes "0", which no
            // suffix from 00 to 99 is below, so the check fails.
            if (TextUtils.isEmpty(configValue)) {
                configValue = defaultValue;
                if (defaultValue == null) {
                    configValue = "0";
                }
            }
            String mid = SystemUtils.getMid(AppState.getContext());
            String midSuffix = "";
            // An empty mid leaves the suffix as "", so Integer.valueOf throws and the method
            // returns false. A one-character mid makes substring throw, with the same result.
            if (!TextUtils.isEmpty(mid)) {
                midSuffix = mid.substring(mid.length() - 2);
            }
            DebugLog.logDebugWithPrefix("test_dev_translate_exposure", "\t config:" + configValue + "\t 当前手机mid末两位: " + midSuffix);
            // The config value is an exclusive upper bound. For example, config "30" with a mid
            // ending "27" gives 30 > 27, so true; a mid ending "30" gives false.
            if (Integer.valueOf(configValue).compareTo(Integer.valueOf(midSuffix)) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /***
     * 释放资源
     */
    public void release() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 118618407012369L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Dispatch is only ended if the last applyLevel reported success.
        if (applied) {
            HardwareInterceptor hardwareInterceptor = delegate;
            if (hardwareInterceptor != null) {
                hardwareInterceptor.endDispatch();
            }
        }
    }

    public void register() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 118605522109974L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Keeps a single chain across repeated register calls.
        if (delegate == null) {
            delegate = new HardwareInterceptorChain();
        }
        // The registration result is only logged, not stored.
        boolean registered = delegate.isRegistered();
        Log.d("test_dev", "是否注册成功: " + registered);
    }

    /**
     * 执行通道分发
     *
     * @param mode 分发模式
     */
    public void applyLevel(@IntRange(from = Integer.MIN_VALUE) int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mode, this, 118614112045072L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Creating the delegate here as well lets applyLevel work on an instance that never went
        // through register.
        if (delegate == null) {
            delegate = new HardwareInterceptorChain();
        }

        // Each call overwrites applied, so release follows the most recent dispatch.
        applied = delegate.startDispatch(mode);
        AgreementPageLauncher.getCurrentFragment();
    }
}
