/*
 * Groups the notification guide's decisions as int and boolean functions that take platform state
 * and return a code. Authorization status is 0 when notifications are off and, on Android 13 or
 * later, the post permission is missing. It is 1 when notifications are off but the permission is
 * held, or below 13. It is 2 when notifications are enabled. resolveAction and resolveGuideResult
 * read that code. The annotations have no members and are kept only in source, so all codes travel
 * as plain ints.
 */
package com.zaltatro.android.notify;

import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Pulu 引导弹窗的纯决策函数：每个方法都是静态的、无副作用。
 */
public final class PuluNotificationGuidePolicy {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthorizationStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FocusRoundTripState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GuideResult {
    }

    /** entry 为 1，或为 2 且已授权时重置为 0，否则保持原状态。 */
    static int adjustState(int state, int entry, boolean permissionAuthorized) {
        // Entry 1 always resets to 0. Entry 2 resets only when authorized. Entry 2 without
        // authorization, and any other entry, keep the state as it was.
        if (entry != 1 && (entry != 2 || !permissionAuthorized)) {
            return state;
        }
        return 0;
    }

    public static int resolveAction(int authorizationStatus, boolean activityValid, boolean androidTAndAbove, boolean requestInFlight) {
        // Returns 1 only for status 0 with a valid activity and no request in flight. Status 1
        // gives 2 below Android 13 and 0 on 13 or later. Everything else gives 0.
        if (activityValid && !requestInFlight) {
            if (authorizationStatus == 0) {
                return 1;
            } else if (authorizationStatus == 1) {
                return androidTAndAbove ? 0 : 2;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    static int resolveAuthorizationStatus(int sdkInt, boolean areNotificationsEnabled, boolean hasPostPermission) {
        if (areNotificationsEnabled) {
            return 2;
        }
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            return hasPostPermission ? 1 : 0;
        }
        // 33 以下没有 POST_NOTIFICATIONS 运行时权限。
        return 1;
    }

    static int resolveGuideResult(int authorizationStatus, boolean channelDeleted, boolean channelImportanceNone, boolean channelShadedOrStatusBarHidden,
            boolean lockScreenVisibilityNone) {
        // Anything not fully enabled gives 0. An enabled status gives 1 if any channel-level block
        // applies and 2 if none does. For example, status 2 with only lock-screen visibility off
        // gives 1.
        if (authorizationStatus != 2) {
            return 0;
        }
        return channelDeleted || channelImportanceNone || channelShadedOrStatusBarHidden || lockScreenVisibilityNone ? 1 : 2;
    }

    /** 版本跨越到 13+，或 Android 12 上等待设置页返回时，需要在焦点返回后重检。 */
    static boolean shouldRecheckOnFocus(int sdkInt, int previousSdkInt, boolean roundTripAwaitingSettings) {
        // && binds tighter than ||, so the two clauses are independent. SDK 33 after 32 gives
        // true, SDK 31 awaiting settings gives true, and SDK 33 after 33 gives false.
        return sdkInt >= Build.VERSION_CODES.TIRAMISU && previousSdkInt < Build.VERSION_CODES.TIRAMISU
                || sdkInt == Build.VERSION_CODES.S && roundTripAwaitingSettings;
    }

    static boolean isPermissionOnlyGranted(boolean hasPostPermission, boolean areNotificationsEnabled) {
        return hasPostPermission && !areNotificationsEnabled;
    }

    static boolean isBothEnabled(boolean hasPostPermission, boolean channelReady) {
        return hasPostPermission && channelReady;
    }

    static boolean isNeitherGranted(boolean areNotificationsEnabled, boolean hasPostPermission) {
        return !areNotificationsEnabled && !hasPostPermission;
    }

    static boolean isSecondAttemptPending(int focusRoundTripState, boolean roundTripAwaitingChannel) {
        return focusRoundTripState == 2 && roundTripAwaitingChannel;
    }

    /** 状态 2 与 3 保持不变；其余状态根据焦点和设置页返回推进。 */
    static int resolveFocusRoundTripState(int current, boolean hasWindowFocus, boolean fromSettings) {
        // States 2 and 3 are final. A return from settings jumps any other state to 3 before focus
        // is checked. 0 moves to 1 on losing focus, and 1 moves to 2 on regaining it.
        if (current == 2 || current == 3) {
            return current;
        }
        if (fromSettings) {
            return 3;
        }
        if (current == 0 && !hasWindowFocus) {
            return 1;
        }
        if (current == 1 && hasWindowFocus) {
            return 2;
        }
        return current;
    }

    static boolean shouldSkipGuide(boolean guideSuspended, boolean isDialogVisible, int queueSize, int busySize) {
        // Any true flag, more than one entry in the first queue, or any entry in the second queue
        // is enough to skip.
        return guideSuspended || isDialogVisible || queueSize > 1 || busySize > 0;
    }

    static boolean shouldShowGuide(int sdkInt, int previousSdkInt, boolean infoValid, boolean isPermissionOnlyGranted) {
        // On the upgrade boundary, only the permission-only state decides and infoValid is
        // ignored.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && previousSdkInt < Build.VERSION_CODES.TIRAMISU) {
            //当前版本 >= 13, 上一个版本 < 13 , 版本边界
            return isPermissionOnlyGranted;
        }

        // Otherwise valid info is enough. Below 13, a permission-only state also shows the guide,
        // while 13 and later without the boundary needs valid info.
        return infoValid || (sdkInt < Build.VERSION_CODES.TIRAMISU && isPermissionOnlyGranted);
    }

    static long nextRecheckDelay(long currentDelay, long maxDelay) {
        // Doubles up to the cap. For example, 100 with a cap of 1000 gives 200, 400, 800, 1000,
        // then stays at 1000. A delay of 0 never grows.
        return currentDelay >= maxDelay ? maxDelay : Math.min(currentDelay * 2, maxDelay);
    }

    static boolean isAuthorized(int result) {
        return result == 1;
    }

    static boolean allEnabled(boolean visible, boolean isShowing) {
        return visible && isShowing;
    }

    static boolean negate(boolean v) {
        return !v;
    }
}
