/*
 * Decides at startup whether to switch off class verification in the ART runtime on this device,
 * and asks LibART to do it. disableClassVerifyIfNeeded reads a comma-separated config value and
 * requires all of the following: an arm64-v8a ABI, a device that is not a TV, privacy consent, and
 * a match from isDeviceInList against the last character of the device mid. Both methods first let
 * SwordProxy handle the call; a supported proxy result ends the method.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.art.LibART;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.launcher.PrivacyGuard;
import devtools.DevelopToolHelper;

public class ClassVerifier {
    /**
     * 禁用指定设备的dalvik或art虚拟机链接类的校验（不校验类之间的依赖是否完整）
     */
    public static void disableClassVerifyIfNeeded() {
        // When the proxy switches are loaded and SwordProxy supports this call, the proxy replaces
        // the whole method body.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 19649475671566L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The feature is skipped entirely while btrace is enabled.
        if (DevelopToolHelper.isBtraceEnabled()) {
            return;
        }
        String switchValue = ConfigMiniManager.getInstance().getString("listen.switchparam.disable_class_verify");
        boolean is64 = "arm64-v8a".equals(SystemUtils.getCpuAbi());
        // A null config value means the feature is off. The cheaper checks run before
        // isDeviceInList, which has to read the mid.
        if (switchValue != null && is64 && !DisplayUtils.isTv() && PrivacyGuard.hasAgreed() && isDeviceInList(switchValue)) {
            if (LibART.getInstance().disableClassVerify()) {
                Log.d("ClassVerifier", "Disabled" + AppState.processName);
            }
        }
    }

    /**
     * 根据设备的mid后尾数字，判断当前设备是否在开关列表中
     */
    public static boolean isDeviceInList(String switchValue) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(switchValue, null, 19653770638863L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        try {
            String mid = SystemUtils.getMid(AppState.getContext());
            String tail = "";
            if (!TextUtils.isEmpty(mid)) {
                // Only the final character is taken, so a mid ending in 7 gives the tail "7". A
                // null or empty mid leaves the tail as the empty string.
                tail = mid.substring(mid.length() - 1);
            }
            DebugLog.logDebugWithPrefix("ClassVerifier", "mid last num " + tail);
            // Entries are compared exactly, with no trimming. With "3,7", a mid ending in 7
            // matches; with "3, 7", the entry " 7" does not.
            String[] list = switchValue.split(",");
            for (String l : list) {
                if (TextUtils.equals(l, tail)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
