package com.zaltatro.common.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen units, network state and device facts used by the screens; most hand on to SystemUtils.
 */
public class DisplayUtils {

    /**
     * One timestamp shared by every caller of isClickAllowed, whatever the view.
     */
    private static long sLastClickTime;

    /**
     * All these names convert the same way through SystemUtils.dip2px.
     */
    public static int dip2px(Context context, float dp) { return SystemUtils.dip2px(context, dp); }
    public static int dpToPx(Context context, float dp) { return SystemUtils.dip2px(context, dp); }
    public static int dp(Context context, float dp) { return SystemUtils.dip2px(context, dp); }
    public static int dp2px(Context context, float dp) { return SystemUtils.dip2px(context, dp); }
    public static int dipToPx(Context context, float dp) { return SystemUtils.dip2px(context, dp); }
    public static int toPixels(Context context, float dp) { return SystemUtils.dip2px(context, dp); }
    public static int pxToDp(Context context, float px) { return SystemUtils.px2dip(context, px); }

    public static int getScreenWidth(Context context) { return SystemUtils.getScreenWidth(context); }
    public static int getScreenHeight(Context context) { return SystemUtils.getScreenHeight(context); }
    public static int getStatusBarHeight(Context context) { return SystemUtils.getStatusBarHeight(context); }
    public static int getNavigationBarHeight(Context context) { return SystemUtils.getNavigationBarHeight(context); }

    public static boolean isNetworkAvailable(Context context) { return SystemUtils.isNetworkAvailable(context); }
    public static boolean isNetworkUsable(Context context) { return SystemUtils.isNetworkAvailable(context); }
    public static boolean isNetworkConnected(Context context) { return SystemUtils.isNetworkAvailable(context); }
    public static String getNetworkType(Context context) { return SystemUtils.getNetworkType(context); }

    public static int getVersionCode(Context context) { return SystemUtils.getVersionCode(context); }
    public static String getVersionName(Context context) { return SystemUtils.getVersionName(context); }
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }
    public static int getAppId() { return SystemUtils.getAppId(); }
    /**
     * Same value as getAppId.
     */
    public static int f() { return SystemUtils.getAppId(); }

    public static String getImei(Context context) { return SystemUtils.getImei(context); }
    public static String getDeviceCode(Context context) { return SystemUtils.getMid(context); }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** The Wi-Fi MAC address can't be read by apps on current Android: the system's fixed answer. */
    public static String getMacAddress(Context context) {
        return WifiInfo.DEFAULT_MAC_ADDRESS;
    }

    /** False when the last allowed click was less than {@code intervalMillis} ago. */
    public static synchronized boolean isClickAllowed(long intervalMillis) {
        // elapsedRealtime doesn't jump when the user changes the wall clock.
        long now = SystemClock.elapsedRealtime();
        // 0 means nothing has been allowed yet, so the first click always passes. With an interval
        // of 500, clicks at 1000 and 1300 ms give true and false. One at 1600 passes, because the
        // gap is measured from the last allowed click.
        if (sLastClickTime != 0 && now - sLastClickTime < intervalMillis) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    public static boolean isTv() {
        Context c = SystemUtils.appContext();
        // Without an app context the answer is false.
        UiModeManager ui = c == null ? null : (UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean hasSdCard(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean canUseCamera(Context context) {
        // Checks only that a camera exists, not the camera permission.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** Carrier quick login needs a ready SIM and mobile data. */
    public static boolean canUseQuickLogin(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null context, or a SIM that is absent, locked or not yet ready, gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY && SystemUtils.isNetworkAvailable(context);
    }

    public static boolean canQuickLogin(Context context) { return canUseQuickLogin(context); }
    public static boolean canShowQuickLogin(Context context) { return canUseQuickLogin(context); }

    /** A screen with a display cutout (notch). */
    public static boolean hasNotch(Context context) {
        // The window is needed for the insets, so any context other than an Activity reads as no
        // notch.
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // This is null before the decor view is attached, for example early in onCreate, which
        // also reads as no notch.
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null;
    }

    public static boolean isNotchScreen(Context context) { return hasNotch(context); }

    /** Custom toasts stand in for system ones where the system hides app toasts (Android 11 and later in the background). */
    public static boolean useCustomToast() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Whether full-screen pages keep the system bars hidden after pause (not on TV, where there are none). */
    public static boolean shouldKeepSystemUiHidden() {
        return !isTv();
    }

    /** Closes the soft keyboard before a dialog opens over the activity. */
    public static void prepareForDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // The keyboard is closed through the focused view's window token; with nothing focused
        // there is nothing to close.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void onActivityPause(Activity activity) {
        // The same step as before a dialog: the keyboard closes whenever the activity pauses.
        prepareForDialog(activity);
    }

    public static String getActionName(int action) {
        return MotionEvent.actionToString(action);
    }

    /** Text colours of a tab: {@code selected} when selected or pressed, else {@code normal}. */
    public static ColorStateList createColorStateList(int normal, int selected) {
        // The first matching state set wins, so the empty set must stay last as the fallback. A
        // view that is both selected and pressed matches the first entry.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selected, selected, normal});
    }

    public static void logInfo(String tag, String message) {
        DebugLog.logInfo(tag, message);
    }
}
