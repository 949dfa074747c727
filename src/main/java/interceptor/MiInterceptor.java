/*
 * First vendor link in the chain, for Xiaomi devices. Each method asks SwordProxy first. Without a
 * supported proxy result it logs a debug line under the cleancode prefix, and isRegistered and
 * startDispatch return false. None of its methods call the next link, so queries sent from the
 * chain head end here.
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

/**
 * @Title: MiHardwareInterceptor
 */
public class MiInterceptor extends HardwareInterceptor {

    /**
     * Static, so it is evaluated once per class load and later config changes are not seen. It is
     * true when the useMibridge key is absent.
     */
    private static boolean enabledByConfig = FeatureGate.isFeatureEnabled()
            && ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.useMibridge,
            true);
    /**
     * The brand check is also done once per class load.
     */
    private static boolean isMiDevice = SystemUtils.isXiaomi();
    private boolean registered = false;

    @Override
    public boolean isRegistered() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118738666098197L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Answers false here instead of walking on through the chain as the base class does.
        KGLog.logDebugWithPrefix("cleancode", "MiHardwareInterceptor#register");
        return false;
    }

    @Override
    public boolean startDispatch(@IntRange(from = Integer.MIN_VALUE) int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(type, this, 118730076163603L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Without a proxy the dispatch is never accepted, and it is not passed to the Oppo link.
        KGLog.logDebugWithPrefix("cleancode", "MiHardwareInterceptor#startDispatchHardware");
        return false;
    }

    @Override
    public void endDispatch() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118734371130900L).isSupported) {
            return;
        }
        // Only logs; nothing is passed to the next link.
        KGLog.logDebugWithPrefix("cleancode", "MiHardwareInterceptor#endDispatchHardware");
    }

    @Override
    public void initWhiteList() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118747256032791L).isSupported) {
            return;
        }
        // The base isRegistered walk would call this, but this class's own isRegistered does not.
        KGLog.logDebugWithPrefix("cleancode", "MiHardwareInterceptor#initWhiteList");
    }
}
