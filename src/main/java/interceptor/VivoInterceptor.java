/*
 * Third vendor link in the chain, for Vivo devices, placed between OppoInterceptor and
 * HonorInterceptor. Each method first defers to SwordProxy. Otherwise it only logs a debug line
 * under the cleancode prefix, and isRegistered and startDispatch return false. It calls no next
 * link, so HonorInterceptor is never reached from here.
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

public class VivoInterceptor extends HardwareInterceptor {
    /**
     * Static final: the brand is read once per class load.
     */
    private static final boolean isVivoDevice = SystemUtils.isVivoDevice();
    /**
     * Per instance, and true when the useVturbo key is absent.
     */
    private boolean enabledByConfig = FeatureGate.isFeatureEnabled()
            && ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.useVturbo, true);

    @Override
    public void initWhiteList() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118648471783952L).isSupported) {
            return;
        }
        // Without a proxy this only logs, and no whitelist is filled.
        KGLog.logDebugWithPrefix("cleancode", "VivoHardwareInterceptor#initWhiteList");
    }

    @Override
    public boolean isRegistered() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118639881848854L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Answers false without walking on to the Honor link as the base class would.
        KGLog.logDebugWithPrefix("cleancode", "VivoHardwareInterceptor#register");
        return false;
    }

    @Override
    public boolean startDispatch(@IntRange(from = Integer.MIN_VALUE) int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(type, this, 118631291914260L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Without a proxy the dispatch is never accepted and is not forwarded to the Honor link.
        KGLog.logDebugWithPrefix("cleancode", "VivoHardwareInterceptor#startDispatchHardware");
        return false;
    }

    @Override
    public void endDispatch() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118635586881557L).isSupported) {
            return;
        }
        // Only logs; no fields change.
        KGLog.logDebugWithPrefix("cleancode", "VivoHardwareInterceptor#endDispatchHardware");
    }
}
