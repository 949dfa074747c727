/*
 * Each method only writes its own name to the debug log under the "cleancode" tag and, where it
 * returns a value, answers false; none of them touches the views or activity passed in. All
 * methods except isPlayerDisabled first let SwordProxy handle the call when
 * SwordSwitches.switches1 is non-null, returning early, or returning the proxy's result, when it
 * reports support.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;
import java.util.HashMap;

public class PlayerUtils {
    private static final HashMap<Integer, Object> cache = new HashMap<>();
    private static boolean flagEnabled = true;
    private static Boolean cachedLongAudioMode = null;
    private static Boolean cachedViperFirstShow = null;
    private static Boolean cachedVisibleFlag = null;
    private static final byte[] lockVisible = new byte[0];
    private static Boolean cachedStatusBarFlag = null;
    private static Boolean cachedFlagH = null;
    private static Boolean cachedFlagI = null;
    private static final byte[] secondLock = new byte[0];
    private static Boolean cachedFlagK = null;
    public static SecureRandom random = new SecureRandom();
    private static Boolean cachedFlagM = null;
    private static Boolean cachedFlagN = null;
    private static Boolean cachedFlagO = null;
    private static int cachedIndex = -1;
    private static Boolean cachedFlagQ = null;

    /**
     * The views are left as they are; only the method name is logged.
     */
    public static void goneView(View... views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(views, null, 75475461416972L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#goneView");
    }

    /**
     * The activity's status bar is not changed.
     */
    public static void hideStatusBar(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, null, 75436806710795L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#hideStatusBar");
    }

    /** Like the rest of this class, only logs: the player is never disabled here. */
    public static boolean isPlayerDisabled() {
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#isPlayerDisabled");
        return false;
    }

    /**
     * Without a proxy answer this reports false and checks no mode.
     */
    public static boolean isLongAudioMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75428216776201L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#isLongAudioMode");
        return false;
    }

    /**
     * Without a proxy answer this reports false and reads no stored state.
     */
    public static boolean isViperClearFirstShow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75561360764424L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#isViperClearFirstShow");
        return false;
    }

    /**
     * Neither the flag nor the views have any effect; the call only logs.
     */
    public static void setViewVisible(boolean visible, View... views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(visible, views, null, 75466871482378L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#setViewVisible");
    }

    /**
     * The activity's status bar is not changed.
     */
    public static void showStatusBar(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, null, 75432511743498L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#showStatusBar");
    }

    /**
     * The views are left as they are; only the method name is logged.
     */
    public static void visibleView(View... views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(views, null, 75471166449675L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "PlayerUtils#visibleView");
    }
}
