/*
 * Tail of the interceptor chain, for Honor devices. Each override first defers to SwordProxy;
 * otherwise it only logs a debug line under the cleancode prefix, and startDispatch returns false.
 * isRegistered is inherited, so the base walk runs this class's initWhiteList. As the tail with no
 * next link, it ends in false unless handled is set.
 */
package interceptor;

import android.os.Build;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.feature2.FeatureGate;

/**
 * @Title: HonorHardwareInterceptor
 */
public class HonorInterceptor extends HardwareInterceptor {

    /**
     * Both levels start at Integer.MIN_VALUE.
     */
    private int previousLevel = Integer.MIN_VALUE;
    private int currentLevel = Integer.MIN_VALUE;
    /**
     * The brand check runs once for each instance, when it is constructed.
     */
    private boolean isSupportedDevice = SystemUtils.isHonor();
    private final boolean isEnabled;

    private final String tag = "HonorHardwareInterceptor";

    public HonorInterceptor() {
        // True only when the feature gate is on, honorUseSchedulingKit is true (default false),
        // and the device runs API 33 (TIRAMISU) or later. It is computed once per instance.
        isEnabled = FeatureGate.isFeatureEnabled()
                && ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.honorUseSchedulingKit, false)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public boolean startDispatch(@IntRange(from = Integer.MIN_VALUE) int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(type, this, 118652766751249L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "HonorHardwareInterceptor#startDispatchHardware");
        // Without a proxy the dispatch is never accepted.
        return false;
    }

    @Override
    public void endDispatch() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118657061718546L).isSupported) {
            return;
        }
        // Only logs; no fields change.
        KGLog.logDebugWithPrefix("cleancode", "HonorHardwareInterceptor#endDispatchHardware");
    }

    @Override
    public void initWhiteList() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118661356685843L).isSupported) {
            return;
        }
        // Called by the inherited isRegistered walk; without a proxy it only logs.
        KGLog.logDebugWithPrefix("cleancode", "HonorHardwareInterceptor#initWhiteList");
    }
}
