/*
 * Second vendor link in the chain, for Oppo devices, placed after MiInterceptor and before
 * VivoInterceptor. Each method first defers to SwordProxy. Otherwise it only logs a debug line
 * under the cleancode prefix, and startDispatch and isRegistered return false. Because
 * MiInterceptor never forwards, none of these methods is reached through the chain head.
 */
package interceptor;

import androidx.annotation.IntRange;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.feature2.FeatureGate;

public class OppoInterceptor extends HardwareInterceptor {
    /**
     * Static final: the brand is read once per class load.
     */
    private static final boolean isOppoDevice = SystemUtils.isOppoBrand();
    /**
     * Per instance, and true when the useHyperboost key is absent.
     */
    private boolean enabledByConfig = FeatureGate.isFeatureEnabled()
            && ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.useHyperboost, true);
    private boolean registered = false;

    @Override
    public void initWhiteList() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118768730869780L).isSupported) {
            return;
        }
        // Without a proxy this only logs, and no whitelist is filled.
        KGLog.logDebugWithPrefix("cleancode", "OPPOHardwareInterceptor#initWhiteList");
    }

    @Override
    public boolean startDispatch(@IntRange(from = Integer.MIN_VALUE) int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(type, this, 118751551000592L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Without a proxy the dispatch is never accepted and is not forwarded to the Vivo link.
        KGLog.logDebugWithPrefix("cleancode", "OPPOHardwareInterceptor#startDispatchHardware");
        return false;
    }

    @Override
    public boolean isRegistered() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118760140935186L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Answers false without walking on to the Vivo and Honor links as the base class would.
        KGLog.logDebugWithPrefix("cleancode", "OPPOHardwareInterceptor#register");
        return false;
    }

    @Override
    public void endDispatch() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118755845967889L).isSupported) {
            return;
        }
        // Only logs; no fields change.
        KGLog.logDebugWithPrefix("cleancode", "OPPOHardwareInterceptor#endDispatchHardware");
    }
}
