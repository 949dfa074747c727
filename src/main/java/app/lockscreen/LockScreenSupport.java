/*
 * Decides whether the app's own lock screen can be offered on this device, from the MIUI version
 * name, the distribution channel, a Huawei device check and system support. The MIUI and Huawei
 * results are worked out once, on first use, and cached in static flags. Every method first lets
 * SwordProxy answer when SwordSwitches.switches2 is non-null, and runs the local logic only when
 * the proxy reports the call unsupported. isMiuiLockScreenAllowed and isMiuiVersionSupported call
 * initMiuiLockScreen before their first read, so callers need no set-up order.
 */
package app.lockscreen;

import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LockScreenSupport {

    /**
     * Guards the one-time computation of the two MIUI flags below; once set, later calls return
     * the cached values even when both are false.
     */
    private static boolean miuiInitialized = false;
    private static boolean miuiVersionSupported = false;
    private static boolean miuiLockScreenEnabled = false;
    /**
     * Plays the same once-only role for huaweiLockScreenEnabled.
     */
    private static boolean huaweiInitialized = false;
    private static boolean huaweiLockScreenEnabled = false;

    public static boolean isMiuiLockScreenAllowed() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 164810780968980L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!miuiInitialized) {
            initMiuiLockScreen();
        }
        // Requires MIUI support and the app's own lock-screen preference to be off; for example, a
        // supported MIUI device with that preference on returns false.
        return miuiLockScreenEnabled && !DefaultPrefs.getInstance().isLockScreenEnabled();
    }

    public static boolean initMiuiLockScreen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 164815075936277L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!miuiInitialized) {
            miuiVersionSupported = checkMiuiVersion();
            // Both conditions must hold: a supported version alone, on another channel, leaves the
            // flag false.
            if (miuiVersionSupported && SystemUtils.getChannel()
                    .isMiuiLockScreenChannel()) {
                miuiLockScreenEnabled = true;
            }
            // Set after the checks so a false result is cached too and the version lookup is not
            // repeated.
            miuiInitialized = true;
        }
        return miuiLockScreenEnabled;
    }

    private static boolean checkMiuiVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 164802191034386L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        String version = SystemUtils.getMiuiVersionName();
        // Exact string match, so names such as "V10" or "V6.1" count as unsupported.
        return version.equals("V6") || version.equals("V7") || version.equals("V8")
                || version.equals("V9");
    }

    public static boolean isMiuiVersionSupported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 164806486001683L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!miuiInitialized) {
            initMiuiLockScreen();
        }
        return miuiVersionSupported;
    }

    public static boolean isHuaweiLockScreenEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 164823665870871L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!huaweiInitialized) {
            if (SystemUtils.getChannel().isHuaweiLockScreenChannel() && SystemUtils.isHuaweiDevice()) {
                huaweiLockScreenEnabled = true;
            }
            huaweiInitialized = true;
        }
        return huaweiLockScreenEnabled;
    }

    public static boolean isLockScreenSupported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 164797896067089L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Short-circuit order: when system support is true, neither the MIUI nor the Huawei check
        // runs, and their flags stay uncomputed until another method needs them.
        return SystemUtils.isSystemLockScreenSupported() || initMiuiLockScreen() || isHuaweiLockScreenEnabled();
    }
}
