/*
 * Static helpers answer questions about the device, screen, network, build and process, and make
 * small window and soft-input changes. Most methods pass their Context through ctx. ctx falls back
 * to the application that appContext finds when given null, and stores the first application
 * context it sees in sContext so that later null calls work. Values worked out once, the machine
 * id and the channel rules, are cached in static fields on first use. The clock offset that
 * setServerTime stores feeds getServerTime and getCurrentTime. The sampling helpers pair a
 * per-device check that is stable across runs, built on getMid, with a per-call random one.
 */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.menu.MenuBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Facts about the device, the screen, the network and this build, and the small screen helpers
 * that go with them. Calls without a Context use the application.
 */
public class SystemUtils {

    private static final String TAG = "SystemUtils";

    /** The app id sent to the servers when the remote config gives none. */
    public static final long defaultAppId = 7700L;
    /** The platform id of the Android client. */
    public static final int PLATFORM_ID = 1;
    /** The RSA key for login parameters when the config gives none: the tree holds no default key, so empty. */
    public static final String DEFAULT_PUBLIC_KEY = "";

    /** The app's own RSA key for login parameters (the built-in one, not the config's). */
    public static String getRsaKey() {
        return DEFAULT_PUBLIC_KEY;
    }

    /**
     * The application context that every null-context call falls back to. It is filled either from
     * the first non-null Context passed to ctx or by appContext's reflective lookup, and it is
     * never cleared.
     */
    private static Context sContext;
    /**
     * Created on the first getChannel call and reused for the rest of the process.
     */
    private static ChannelPackageChecker.CheckInterface sChannel;
    /**
     * Cached by getMid only once a non-empty device id has been hashed.
     */
    private static String sMid;
    /**
     * Server clock minus device clock, in ms, set by setServerTime. It is 0 until then, so
     * getServerTime equals the device clock before any server time is seen.
     */
    private static long sServerTimeOffset;
    /**
     * One generator shared by the per-call sampling helpers hitSample and randomHit.
     */
    private static final Random RANDOM = new Random();

    // ---- context ----

    static Context appContext() {
        // Without a stored context, asks the framework's ActivityThread for the current
        // Application by reflection. Any failure is logged and null returned, so the next call
        // simply tries again.
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                // The instanceof test also rejects null, which the lookup gives before an
                // application exists.
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception e) {
                DebugLog.logException(TAG, e);
            }
        }
        return sContext;
    }

    private static Context ctx(Context context) {
        // A null argument yields the shared fallback, which may itself be null when no application
        // is known.
        if (context == null) {
            return appContext();
        }
        if (sContext == null) {
            // The application context is stored rather than the argument, so an activity passed
            // here is not held by the static field past its life.
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
        return context;
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = ctx(context);
        // With no context at all, the system resources' display metrics stand in.
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // ---- units ----

    public static int dip2px(float dp) { return dip2px(null, dp); }
    /**
     * Rounds half up by adding 0.5 before the int cast: 10 dp at density 2.75 is 27.5, plus 0.5
     * gives 28. Negative values are truncated toward zero instead, so -10 dp gives -27.
     */
    public static int dip2px(Context context, float dp) { return (int) (dp * metrics(context).density + 0.5f); }
    /**
     * Keeps the fraction, for drawing code that works in floats: 10 dp at density 2.75 gives 27.5.
     */
    public static float dip2pxFloat(Context context, float dp) { return dp * metrics(context).density; }
    /**
     * This and the one-line overloads below all delegate to dip2px with the same rounding; a null
     * or missing context means the application's metrics.
     */
    public static int dpToPx(float dp) { return dip2px(null, dp); }
    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }
    public static int dpToPxWithContext(Context context, float dp) { return dip2px(context, dp); }
    public static int dp2px(float dp) { return dip2px(null, dp); }
    public static int dp2px(Context context, float dp) { return dip2px(context, dp); }
    public static int dp(float dp) { return dip2px(null, dp); }
    public static int dp(Context context, float dp) { return dip2px(context, dp); }
    /** The platform's large notification icon size, in pixels. */
    public static int getIconSize(Context context) { return context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width); }
    public static int dipToPx(float dp) { return dip2px(null, dp); }
    public static int dipToPx(Context context, float dp) { return dip2px(context, dp); }
    /**
     * u and v are further aliases of dip2px, without and with a context.
     */
    public static int u(float dp) { return dip2px(null, dp); }
    public static int v(Context context, float dp) { return dip2px(context, dp); }
    public static int dimenToPx(Context context, float dp) { return dip2px(context, dp); }
    public static int scaleSize(float dp) { return dip2px(null, dp); }
    /**
     * Uses the scaled density, so the user's font size setting applies. It truncates instead of
     * rounding: 14 sp at scaled density 3.3 is 46.2, giving 46.
     */
    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)) ;
    }

    /**
     * The inverse of dip2px, with the same half-up rounding: 28 px at density 2.75 is 10.18, plus
     * 0.5 gives 10.
     */
    public static int px2dip(Context context, float px) { return (int) (px / metrics(context).density + 0.5f); }
    public static int px2dp(float px) { return px2dip(null, px); }
    public static int pxToDp(Context context, float px) { return px2dip(context, px); }

    // ---- screen ----

    /** The layout the page is in: 0 upright, 1 on its side (landscape). */
    public static int getScreenLayoutType(Activity activity) {
        // Any orientation other than landscape, undefined included, counts as upright (0).
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /** Screen sizes are read from the resources on each call, so a configuration change leaves nothing to refresh. */
    public static void refreshScreenInfo() { }

    /** Whether the login page is in front; the login activity clears it when it goes. */
    private static volatile boolean loginActivityShowing;

    public static void setLoginActivityShowing(boolean showing) { loginActivityShowing = showing; }

    /** Whether the main screen's start work (SafeIntentHandler) runs; once it fails to start, it stays off for the process. */
    private static volatile boolean switchOn = true;

    public static boolean isSwitchOn() { return switchOn; }

    /**
     * While the switch is off, updateActivity ignores every call, so the last recorded activity
     * stays until it is turned on again.
     */
    public static void setSwitchOn(boolean on) { switchOn = on; }

    /** The activity that the app's start set up last, and whether it is in front. */
    private static volatile WeakReference<Activity> sStartActivity;
    /**
     * Written together with sStartActivity by updateActivity; the pair describes the same
     * activity.
     */
    private static volatile boolean sStartActivityInFront;

    /** The main screen's start work records its activity, while the switch is on. */
    public static void updateActivity(Activity activity, boolean inFront) {
        // A call while the switch is off, or with no activity, leaves the previous record
        // untouched.
        if (!switchOn || activity == null) {
            return;
        }
        // Held weakly so the static field does not keep a finished activity from being collected.
        sStartActivity = new WeakReference<>(activity);
        sStartActivityInFront = inFront;
    }

    /** The set-up an entry activity asks for before its onCreate; the tree names no step for it. */
    public static void prepareActivity(Activity activity) {
    }

    /**
     * Opens the login screen (com.zalnelor's UserLoginAndRegActivity, as its start(context, "手动登录", null)
     * does); the screen is named by class, as this class is built before the account screens.
     */
    public static void startLogin(Context context) {
        Context c = ctx(context);
        // Without a caller context and with no application found, nothing opens.
        if (c == null) {
            return;
        }
        // Because the screen is named by a string, a renamed or absent activity still compiles and
        // fails only at startActivity.
        Intent intent = new Intent().setClassName(c, "com.zalnelor.common.useraccount.login.UserLoginAndRegActivity");
        intent.putExtra("login_source_type", "手动登录");
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    /** The sizes are read from the display metrics on each call, so nothing cached needs resetting. */
    public static void resetScreenSize() {
    }

    /**
     * Read from the current metrics on every call, so width and height swap after a rotation.
     */
    public static int getScreenWidth() { return metrics(null).widthPixels; }
    public static int getScreenWidth(Context context) { return metrics(context).widthPixels; }
    public static int getScreenHeight() { return metrics(null).heightPixels; }
    /** The height of a picker's slide-in album list: two thirds of the screen. */
    public static int getListHeight() { return getScreenHeight() * 2 / 3; }
    /**
     * The context variants differ from the no-argument ones only in whose resources supply the
     * metrics.
     */
    public static int getScreenHeight(Context context) { return metrics(context).heightPixels; }
    public static int getDisplayWidth(Context context) { return metrics(context).widthPixels; }
    public static int getDisplayHeight(Context context) { return metrics(context).heightPixels; }

    /** The whole screen's height, the system bars included. */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the whole physical display, whereas the resource metrics describe
        // the area the app gets.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /** Whether a navigation bar takes part of the screen's height (the display the app gets is shorter). */
    public static boolean hasNavBar(Activity activity) {
        // With no gap between the real height and the app's height, this is false.
        return getRealHeight(activity) > getDisplayHeight(activity);
    }

    /** {height, width} in pixels. */
    public static int[] getDisplaySize(Context context) {
        // Height comes first here, the reverse of getScreenSize, so callers must index to match.
        DisplayMetrics dm = metrics(context);
        return new int[]{dm.heightPixels, dm.widthPixels};
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        // Width comes first; getItemInfo relies on this order for its "width*height" text.
        DisplayMetrics dm = metrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight() { return getStatusBarHeight(null); }

    public static int getStatusBarHeight(Context context) {
        Context c = ctx(context);
        Resources res = c != null ? c.getResources() : Resources.getSystem();
        // The framework dimen is found by name at run time. An id of 0 means it doesn't exist on
        // this system.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 25 dp, rounded through dip2px, which is 75 px at density 3.
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(context, 25);
    }

    /** The height of the app's common title bar. */
    public static int getTitleBarHeight() {
        Context c = ctx(null);
        Resources res = c != null ? c.getResources() : Resources.getSystem();
        // getDimensionPixelOffset truncates the dimension, where getDimensionPixelSize would round
        // it.
        return res.getDimensionPixelOffset(com.zaltatro.common.R.dimen.common_title_bar_height);
    }

    public static int getNavigationBarHeight(Context context) {
        Context c = ctx(context);
        Resources res = c != null ? c.getResources() : Resources.getSystem();
        // Returns the framework's configured size when the dimen exists, and 0 when it doesn't. It
        // says nothing about whether a bar is showing now.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A screen at most 1960 px tall, the small-screen rule of the list menus. */
    /** Whether the external storage (the SD card) is mounted for reading and writing. */
    public static boolean isSDCardAvailable() {
        // MEDIA_MOUNTED means mounted for reading and writing. A read-only mount reports a
        // different state and gives false.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    public static boolean isSmallScreen() {
        // Uses the app's display height at this moment, so in landscape, where the height is the
        // short side, most phones count as small.
        return getDisplayHeight(null) <= 1960;
    }

    /** A screen of 600dp or more on its short side. */
    public static boolean isLargeScreen() {
        Context c = appContext();
        Configuration cfg = c != null ? c.getResources().getConfiguration() : Resources.getSystem().getConfiguration();
        // smallestScreenWidthDp doesn't change with rotation, so a device counts as large, or not,
        // in both orientations.
        return cfg.smallestScreenWidthDp >= 600;
    }

    /** A device whose screen is both folded and opened: the system reports a hinge sensor. */
    public static boolean isFoldDevice() {
        Context c = appContext();
        // Without an application context this is false.
        return c != null && c.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }

    /** Whether the activity is finishing or gone; no activity counts as not finished. */
    public static boolean isActivityFinished(Activity activity) {
        // isDestroyed also catches an activity already torn down that no longer reports
        // isFinishing.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        // A missing activity counts as not being in multi-window mode.
        return activity != null && activity.isInMultiWindowMode();
    }

    // ---- status bar and title bar ----

    /** Gives the view a top padding of the status bar's height (immersive title bars). */
    public static void fitStatusBar(View view, Context context) {
        fitStatusBar(view, context, true);
    }

    public static void fitStatusBar(View view, Context context, boolean fit) {
        // With fit false the padding is left alone, so callers can pass their condition straight
        // in.
        if (view == null || !fit) {
            return;
        }
        int h = getStatusBarHeight(context);
        // Replaces the top padding rather than adding to it, so a second call leaves the same
        // padding. adjustForStatusBar, by contrast, adds.
        view.setPadding(view.getPaddingLeft(), h, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Hides (or shows again) the status bar over the activity, as a video in full screen needs. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // A missing activity, or an activity without a window, is ignored.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Undoes an immersive status bar: the content goes back below an opaque status bar. */
    public static void restoreStatusBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucency is cleared first. Then only the two layout flags are masked out, so any
        // other system UI flags set on the decor view are kept.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    /** The display cutout (notch) of the window, or null when it has none or isn't attached. */
    public static DisplayCutout getDisplayCutout(Window window) {
        // Display cutouts exist from API 28, so earlier versions and a missing window give null.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // getRootWindowInsets is null until the decor view is attached, so a call before the first
        // layout gives null.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null ? insets.getDisplayCutout() : null;
    }

    /** The top of the area that no status bar or notch covers, in pixels. */
    public static int getSafeInsetTop(Activity activity) {
        int statusBar = getStatusBarHeight(activity);
        DisplayCutout cutout = activity != null ? getDisplayCutout(activity.getWindow()) : null;
        // The larger inset wins: a 72 px status bar beside a 90 px cutout inset gives 90.
        return cutout != null ? Math.max(statusBar, cutout.getSafeInsetTop()) : statusBar;
    }

    /** Sets a placeholder view's height to the status bar's, or hides it. */
    public static void adjustStatusBar(View view, Context context, boolean show) {
        if (view == null) {
            return;
        }
        if (!show) {
            // GONE rather than INVISIBLE, so the placeholder takes no space.
            view.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without layout params, as before the view is added to a parent, the height stays as it
        // is, but the view is still made visible.
        if (lp != null) {
            lp.height = getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
        view.setVisibility(View.VISIBLE);
    }

    /** Makes room for the status bar above the view: a top padding, added to its height. */
    public static void adjustForStatusBar(View view, Context context, boolean addHeight) {
        if (view == null) {
            return;
        }
        int h = getStatusBarHeight(context);
        // Adds to the existing top padding, so calling twice on one view shifts it down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left as
        // they are. For example, a 144 px bar plus a 72 px status bar becomes 216.
        if (addHeight && lp != null && lp.height > 0) {
            lp.height += h;
            view.setLayoutParams(lp);
        }
    }

    public static void adjustForStatusBar(View view, Context context, ViewParent parent) {
        adjustTitleBar(view, context, parent);
    }

    /** A title bar under a transparent status bar: padded down and grown by the bar's height. */
    public static void adjustTitleBar(View titleBar, Context context, ViewParent parent) {
        adjustForStatusBar(titleBar, context, true);
        // The parent is asked for a new layout so the changed height takes effect around the view.
        if (parent instanceof View) {
            ((View) parent).requestLayout();
        }
    }

    // ---- soft input ----

    /** An activity is about to finish: its soft keyboard is put away first. */
    public static void onActivityExit(Activity activity) {
        hideSoftInput(activity);
    }

    /** An empty options menu for a title bar to fill and show in its own popup. */
    public static Menu createMenu(Context context) {
        return new MenuBuilder(ctx(context));
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // Hiding needs a window token. The focused view gives one; without focus, the decor view
        // of the same window serves.
        View focus = activity.getCurrentFocus();
        Window window = activity.getWindow();
        hideSoftInput(activity, focus != null ? focus : (window != null ? window.getDecorView() : null));
    }

    public static void hideSoftInput(Context context, View view) {
        Context c = ctx(context);
        if (c == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the network-state permission. A SecurityException is treated
        // the same as no network.
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** After offline mode is left: a tip is due while no network is connected. */
    public static boolean isNetTipNeeded(Context context) {
        return !isNetworkAvailable(context);
    }

    /** After offline mode is left for mobile data: a tip is due while the connection is not WiFi. */
    public static boolean isMobileNetTipNeeded(Context context) {
        // Also true with no network at all, since only a connected WiFi network counts.
        return !isWifiConnected(context);
    }

    /**
     * The follow-up of the offline-mode prompt when a network tip is due: opens the system's network
     * settings and tells the listener (1). offlineInfo, type and allowMobile are the prompt's own
     * values; the settings page needs none of them.
     */
    public static void showNetModeDialogFlow(Context context, android.util.Pair<String, String> offlineInfo, int type,
            com.zaltatro.common.base.NewDialogFlowDialog.OnDialogClickListener listener, boolean allowMobile) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The context is used directly here, so it must not be null.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no settings activity can start, the exception is swallowed and the listener is not
        // told.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            return;
        }
        if (listener != null) {
            // The listener hears 1 only after the settings page started.
            listener.onClick(1);
        }
    }

    /** The JNI hooks stay on: the tree holds no configuration that turns them off. */
    public static boolean isJniHookDisabled(Context context) {
        return false;
    }

    /** This device is not in the binder monitor's sample: the tree holds no sampling rule. */
    public static boolean isSampledDevice() {
        return false;
    }

    /** Pad auto-density is blocked on no device: the tree holds no block list. */
    public static boolean isAutoDensityBlocked() {
        return false;
    }

    /** A log upload that a remote command asks for goes ahead only while the network is up. */
    public static boolean isLogUploadAllowed() {
        // Uses the application context, so it answers without a caller context.
        return isNetworkAvailable(appContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnected separates a network that is up from one that is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * These aliases all give the same answer as isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }
    public static boolean hasNetwork() { return isNetworkAvailable(null); }
    public static boolean hasNetwork(Context context) { return isNetworkAvailable(context); }
    public static boolean checkNetwork(Context context) { return isNetworkAvailable(context); }
    public static boolean isNetworkReady(Context context) { return isNetworkAvailable(context); }

    public static boolean isScreenOn(Context context) {
        // isInteractive reports whether the device is ready for the user, which normally means the
        // screen is on. The context must not be null.
        android.os.PowerManager pm = (android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** The running processes of this app; null when the system gives none. */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected network of any other type, such as mobile or ethernet, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The SIM's operator: 1 China Mobile, 2 China Telecom, 3 China Unicom, 0 other or none. */
    public static int getSimOperatorType() {
        Context c = appContext();
        TelephonyManager tm = c != null ? (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE) : null;
        String op = tm != null ? tm.getSimOperator() : null;
        // No context, no telephony service, no SIM or an empty operator code gives 0.
        if (TextUtils.isEmpty(op)) {
            return 0;
        }
        // Matching is by prefix of the operator code (MCC followed by MNC). A longer code that
        // begins with one of these also matches, and a code in none of the three groups gives 0.
        if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46004") || op.startsWith("46007")) {
            return 1;
        }
        if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011") || op.startsWith("20404")) {
            return 2;
        }
        if (op.startsWith("46001") || op.startsWith("46006") || op.startsWith("46009")) {
            return 3;
        }
        return 0;
    }

    /** Whether the system shows a dark theme (night mode), as the notification's colours follow it. */
    public static boolean isDarkTheme(Context context) {
        Context c = ctx(context);
        // The night mask isolates the night bits from the device type bits. For example, uiMode
        // 0x21 (normal type, night yes) gives true.
        return c != null && (c.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether sound goes to a Bluetooth headset or speaker. */
    public static boolean isBluetoothAudioConnected(Context context) {
        Context c = ctx(context);
        AudioManager am = c != null ? (AudioManager) c.getSystemService(Context.AUDIO_SERVICE) : null;
        // A2DP covers media sent to headphones or speakers, and SCO covers call audio to a
        // headset; either one counts.
        return am != null && (am.isBluetoothA2dpOn() || am.isBluetoothScoOn());
    }

    /** The media (music) volume in percent of its maximum, 0..100; 0 without an audio service. */
    public static int getMediaVolume(Context context) {
        Context c = ctx(context);
        AudioManager am = c != null ? (AudioManager) c.getSystemService(Context.AUDIO_SERVICE) : null;
        int max = am != null ? am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
        // Integer math truncates: volume 7 of maximum 15 gives 700 / 15 = 46. The max check also
        // keeps a missing service from dividing by zero.
        return max > 0 ? am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
    }

    /** Whether a wired headset is plugged in. */
    public static boolean isWiredHeadsetOn(Context context) {
        Context c = ctx(context);
        AudioManager am = c != null ? (AudioManager) c.getSystemService(Context.AUDIO_SERVICE) : null;
        // Without a context or an audio service this is false.
        return am != null && am.isWiredHeadsetOn();
    }

    /** Whether some installed activity can handle the intent. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        Context c = ctx(context);
        // Flags 0 asks for any matching activity, not only those in the default category. A null
        // intent or no context gives false.
        return c != null && intent != null && c.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** "wifi", "2G", "3G", "4G", "5G", "unknown", or "nonet" when there is no network. */
    /** The SIM's operator code (MCC and MNC), or "" when there is none. */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The context must not be null. A missing telephony service or a null operator both give
        // an empty string.
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return "nonet";
        }
        // WiFi is decided by the network type. Every other connected type falls into the subtype
        // switch, where, for example, an ethernet link with no mobile subtype gives "unknown".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Subtypes not listed here, newer radio kinds included, give "unknown".
            default:
                return "unknown";
        }
    }

    // ---- this build ----

    private static PackageInfo packageInfo(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return null;
        }
        // The app's own package is looked up. A NameNotFoundException becomes null, so the version
        // helpers answer 0 or "".
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The most song cache files kept in the download folder: the tree sets no limit of its own, so
     * the radio cache's default count (DefaultPrefs.getRadioCacheNum) is used.
     */
    public static int getMaxCacheFileCount(Context context) { return 20; }

    public static int getVersionCode() { return getVersionCode(null); }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The int cast keeps the low 32 bits of the long version code, which hold the manifest's
        // versionCode.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static int getAppVersionCode(Context context) { return getVersionCode(context); }

    public static String getVersionName() { return getVersionName(null); }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A manifest may omit versionName, hence the null check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Tells one installed version from another, e.g. "10.2.0_10200". */
    public static String getAppVersionTag(Context context) {
        // Name, underscore, code. Without package info this gives "_0".
        return getVersionName(context) + "_" + getVersionCode(context);
    }

    public static String describe(Context context) {
        // Locale.US keeps the text the same whatever the user's locale.
        return String.format(Locale.US, "version=%s process=%s", getAppVersionTag(context), getProcessName(context));
    }

    /**
     * defaultAppId is small enough for int, so the cast loses nothing.
     */
    public static int getAppId() { return (int) defaultAppId; }

    /** The key that signs the app's requests, beside its app id. */
    public static String getAppKey() { return "YOUR_APP_KEY"; }
    public static String getSignKey() { return getAppKey(); }
    /** The seed of the key that song URL responses encrypt their file keys with; the tree has none, so it is empty. */
    public static String getKeySeed() { return ""; }

    public static int getPlatformId() { return PLATFORM_ID; }
    public static String getPlatform() { return String.valueOf(PLATFORM_ID); }
    /**
     * The context is ignored; both forms give PLATFORM_ID as text, "1".
     */
    public static String getPlatform(Context context) { return String.valueOf(PLATFORM_ID); }

    /** The build's channel rules. */
    public static ChannelPackageChecker.CheckInterface getChannel() {
        // Created lazily on first use; later calls reuse the same rules.
        if (sChannel == null) {
            sChannel = ChannelPackageChecker.createCheckInterface();
        }
        return sChannel;
    }

    /** The build's channel id, as the requests and pages that name a channel send it. */
    public static String getChannel(Context context) {
        return getChannelId(context);
    }

    public static boolean isGrayPackage() {
        // Asks the cached channel rules from getChannel.
        return getChannel().isGrayPackage();
    }

    /** The build's channel id, from the manifest's "channel" meta-data; "0" when none is given. */
    public static String getChannelId(Context context) {
        Context c = ctx(context);
        if (c != null) {
            try {
                ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
                // Manifest meta-data holds numbers as Integer and text as String, so get plus
                // String.valueOf handles both: a numeric channel 1005 becomes "1005".
                if (ai.metaData != null && ai.metaData.get("channel") != null) {
                    return String.valueOf(ai.metaData.get("channel"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup failure is logged and the default id below is used.
                DebugLog.logException(TAG, e);
            }
        }
        return "0";
    }

    /** True when this build's channel is one of the given channel ids. */
    public static boolean I2(String[] channels) {
        // An exact string match against the channel id. A null array gives false, and without
        // channel meta-data only an entry "0" matches.
        return channels != null && Arrays.asList(channels).contains(getChannelId(null));
    }

    /** A debuggable build, or debug logging turned on. */
    public static boolean isDebugMode() {
        Context c = appContext();
        // Either the debuggable manifest flag or DebugLog's own switch turns debug mode on.
        boolean debuggable = c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable || DebugLog.isDebugEnabled();
    }

    /** Diagnostics (task stacks, raised sampling) are on where debug mode is. */
    public static boolean isDiagnosticsEnabled() {
        return isDebugMode();
    }

    // ---- device ----

    public static int getSdkInt() { return Build.VERSION.SDK_INT; }
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }
    public static String getOsVersion() { return Build.VERSION.RELEASE; }
    public static String getDeviceModel() { return Build.MODEL; }
    public static String getPhoneModel() { return Build.MODEL; }
    public static String getPhoneModel(Context context) { return Build.MODEL; }
    public static String getMachineName() { return Build.MODEL; }
    public static String getDeviceName() { return Build.DEVICE; }
    public static String getManufacturer() { return Build.MANUFACTURER; }
    public static String getBrandName() { return Build.BRAND; }
    public static String getModel() { return Build.MODEL; }

    public static String getCpuAbi() {
        // The first supported ABI is the preferred one; an empty or missing list gives "".
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isHuaweiDevice() {
        // Manufacturer or brand may match, ignoring case.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }

    /** MIUI's version name (V6, V7 ...) from the system property; "" on other systems. */
    public static String getMiuiVersionName() {
        try {
            // SystemProperties is a hidden framework class reached by reflection. Any failure,
            // such as a missing class or method or denied access, gives "".
            Object name = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.miui.ui.version.name", "");
            return name == null ? "" : (String) name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The HarmonyOS version from the system property; "" on other systems. */
    public static String getHmosInfo() {
        try {
            // The same reflective property read as the method above, with the same empty fallback.
            Object version = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "hw_sc.build.platform.version", "");
            return version == null ? "" : (String) version;
        } catch (Exception e) {
            return "";
        }
    }

    /** External storage is mounted and writable. */
    public static boolean isStorageAvailable() {
        // The same mounted-state test as isSDCardAvailable.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /** From Android 8.1 an activity may show itself over the system lock screen. */
    public static boolean isSystemLockScreenSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /** Before Android 8 a started service needs no foreground notification. */
    public static boolean isNoNotificationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** The WebView's Chrome major version from its user agent; 0 when the agent names none. */
    public static int parseUaCode(String ua) {
        if (ua == null) {
            return 0;
        }
        // Takes the first "Chrome/" followed by digits, so "Chrome/120.0.6099" gives 120. Text
        // with no such part gives 0.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Chrome/(\\d+)").matcher(ua);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    public static boolean isXiaomi() {
        // Reads the brand alone, and either of two brand names counts, ignoring case.
        String brand = getDeviceBrand();
        return "xiaomi".equalsIgnoreCase(brand) || "redmi".equalsIgnoreCase(brand);
    }

    public static boolean isHonor() {
        // The checks below match manufacturer and brand, or the brand alone, ignoring case.
        return "honor".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivoDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppoBrand() {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOnePlusBrand() {
        return "oneplus".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isRealmeBrand() {
        return "realme".equalsIgnoreCase(Build.BRAND);
    }

    /** The skin in use is named in the shared skin store, which every process reads. */
    public static boolean useSharedSkinStore() {
        return true;
    }

    /** Android 13 and later draw a media notification from its media session, in the system style. */
    public static boolean isSystemNotificationRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Huawei's system shows its own media controls, so the system notification is preferred there. */
    public static boolean isSystemNotificationPreferred() {
        return isHuaweiDevice();
    }

    /** Below Android 5 there is no system media style, so the app's own notification is the only one. */
    public static boolean isKgNotificationForced() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Whether the ROM shows its own notification permission prompt in place of the app's. No ROM
     * rule for it is in the app, so the app's own prompt is the one that shows.
     */
    public static boolean isRomNotificationPromptManaged() {
        return false;
    }

    /** The app's own notification layout is not shown where the system notification is required. */
    public static boolean isKgNotificationDisabled() {
        return isSystemNotificationRequired();
    }

    /**
     * The device fields of a statistics report: platform id (name), channel (url), version code
     * (iconUrl), api level (count), model (type), mid (tag), network type (extra) and screen size
     * "width*height" (source).
     */
    public static app.util10.ItemInfo getItemInfo(Context context) {
        // getScreenSize gives width first, so the last field reads, for example, "1080*2340".
        int[] size = getScreenSize(context);
        // The two empty strings are report fields this method leaves blank.
        return new app.util10.ItemInfo(String.valueOf(getPlatformId()), "", getChannelId(context),
                String.valueOf(getVersionCode(context)), "", Build.VERSION.SDK_INT, Build.MODEL,
                getMid(context), getNetworkType(context), size[0] + "*" + size[1]);
    }

    public static String getDeviceId() { return getDeviceId(null); }

    /** The system's id for this app on this device (ANDROID_ID); "" when it can't be read. */
    public static String getDeviceId(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return "";
        }
        // Settings may return null for this value, which becomes "".
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The "tmd" device id that pages get with the app's info: the tree holds no source for it, so "". */
    public static String getTmd() {
        return "";
    }

    /** The IMEI can't be read by apps on current Android: always "". */
    public static String getImei(Context context) {
        return "";
    }

    public static String getMid() { return getMid(null); }

    /**
     * The machine id sent with requests: an MD5 of the device id as a decimal number (its last digits
     * pick the device's buckets, as ClassVerifier and FuncSamplingUtil read them), the same for the app's life.
     */
    public static String getMid(Context context) {
        // Only a real device id is cached. Without one, the hash of a fixed placeholder is
        // returned each time but not stored, so a later call that can read the id fills sMid.
        if (sMid == null) {
            String deviceId = getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                // The digest text is parsed as an unsigned base-16 number and printed in decimal;
                // hex "ff" would print as "255".
                return new java.math.BigInteger(ImageUrlUtils.toMd5("unknown"), 16).toString();
            }
            sMid = new java.math.BigInteger(ImageUrlUtils.toMd5(deviceId), 16).toString();
        }
        return sMid;
    }

    public static boolean isAppInstalled(String packageName) { return isAppInstalled(null, packageName); }

    public static boolean isAppInstalled(Context context, String packageName) {
        Context c = ctx(context);
        if (c == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed; that
            // becomes false.
            c.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The part of the process name after ':', or "main" for the app's main process. */
    public static String getProcessTag(Context context) {
        String name = getProcessName(context);
        // A null process name gives "".
        if (name == null) {
            return "";
        }
        int colon = name.indexOf(':');
        // For "com.app:player" the tag is "player"; for the main process "com.app" it is "main".
        return colon < 0 ? "main" : name.substring(colon + 1);
    }

    public static String getProcessName(Context context) {
        Context c = ctx(context);
        if (c != null) {
            ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for this pid among the running processes of the app.
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Used when the list is unavailable or lacks this pid. This call exists from API 28.
        return android.app.Application.getProcessName();
    }

    /** Whether a service of this app with the class name runs now. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        Context c = ctx(context);
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service the system will report.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Only class names are compared, so a service of the same class name in another
            // package also matches.
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** True when a process of that name runs; defaultValue when the process list can't be read. */
    public static boolean isPackageRunning(Context context, String processName, boolean defaultValue) {
        Context c = ctx(context);
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        // Without a context, service or list, the caller's defaultValue decides.
        if (list == null) {
            return defaultValue;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // A null processName argument never matches, so it gives false once the list was read.
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /** Playback runs in a process of its own when this process is not the main one. */
    public static boolean isRemoteEnabled() {
        return !isForeProcess();
    }

    public static boolean isAppForeground(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Only the process named exactly as the package, the main one, is looked at. Another
            // of the app's processes in the foreground doesn't count.
            if (info.processName.equals(c.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; visible-but-not-foreground and service
                // importances give false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** True when the installed version is not the first one installed (an update over an older version). */
    public static boolean isCoverInstall(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return false;
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // Equal install and update times mean the first install. Installing over it moves
            // lastUpdateTime.
            return info.lastUpdateTime != info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- memory, in MB ----

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        Context c = ctx(context);
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager the MemoryInfo keeps its zero fields, so callers see 0 MB.
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        return mi;
    }

    public static String getAvailableMemory(Context context) {
        // Bytes to MB by integer division: 3,221,225,472 bytes gives "3072".
        return String.valueOf(memoryInfo(context).availMem / (1024 * 1024));
    }

    /** True while the external storage, where downloads and the play cache go, has room left. */
    public static boolean hasFreeSpace() {
        File dir = Environment.getExternalStorageDirectory();
        // getUsableSpace gives 0 for a path that names no partition, which also reads as no space
        // here.
        return dir != null && dir.getUsableSpace() > 0L;
    }

    /** True while the external storage has at least the given megabytes free (the sword patch downloads stop below it). */
    public static boolean hasEnoughStorage(int megabytes) {
        File dir = Environment.getExternalStorageDirectory();
        // megabytes is widened to long before multiplying, so 4096 MB gives 4,294,967,296 bytes
        // without int overflow.
        return dir != null && dir.getUsableSpace() >= megabytes * 1024L * 1024L;
    }

    /**
     * Whether the back key walks a web page's own history before it closes the page. The tree keeps
     * no switch for it, so it is on; a single page turns it off with its "can_go_back" argument.
     */
    public static boolean isWebBackEnabled(Context context) {
        return true;
    }

    /** The device's memory when a web page crashed: free and total, in MB ("free/total"). */
    public static String getRealtimeInfo(Context context) {
        // Free before total, for example "1536/7680".
        return getAvailableMemory(context) + "/" + getTotalMemory(context);
    }

    /** This process's memory when a web page crashed, in KB. */
    public static String getRealtimeInfoExtra(Context context) {
        return getProcessMemory(context, android.os.Process.myPid());
    }

    public static String getTotalMemory(Context context) {
        // Same MB conversion as getAvailableMemory, on the device total.
        return String.valueOf(memoryInfo(context).totalMem / (1024 * 1024));
    }

    /** The share of the device memory that is still free, from 0 to 1. */
    public static float getLeftMemoryPercent(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        // A total of 0 (no activity manager) gives 1, as if all were free. 2 GB free of 8 GB gives
        // 0.25.
        return info.totalMem > 0 ? (float) info.availMem / info.totalMem : 1f;
    }

    /** Memory in use by the process, in KB; "0" when it can't be read. */
    public static String getProcessMemory(Context context, int pid) {
        Context c = ctx(context);
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // A pid of 0 or less, or no activity manager, gives "0".
        if (am == null || pid <= 0) {
            return "0";
        }
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        // getTotalPss is in KB; an empty or missing result also gives "0".
        return infos == null || infos.length == 0 || infos[0] == null ? "0" : String.valueOf(infos[0].getTotalPss());
    }

    // ---- time ----

    public static long getCurrentTime() { return System.currentTimeMillis() + sServerTimeOffset; }
    /**
     * These two return the raw device clock, unlike getCurrentTime, which adds the server offset.
     */
    public static long getCurrentTimeMillis() { return System.currentTimeMillis(); }
    public static long currentTimeMillis() { return System.currentTimeMillis(); }

    // ---- sampling ----

    /** True for the given percent of devices; the same device always gets the same answer. */
    public static boolean isPickUp(int percent) {
        // Zero or less picks no device, and 100 or more picks every device.
        if (percent <= 0) {
            return false;
        }
        if (percent >= 100) {
            return true;
        }
        // The remainder of the id's hash by 100 lies in -99..99, so Math.abs gives a bucket 0..99.
        // Percent 30 picks buckets 0 to 29. String.hashCode is fixed, so a device stays in its
        // bucket across runs.
        return Math.abs(getMid(null).hashCode() % 100) < percent;
    }

    /** True in one call out of {@code sample} (1 or less: always). */
    public static boolean hitSample(int sample) {
        // nextInt(sample) gives 0 to sample-1, so sample 10 hits about one call in ten, and 1 or
        // less always hits.
        return sample <= 1 || RANDOM.nextInt(sample) == 0;
    }

    /**
     * Whether a load failure view shows its solution button only when it asks for it; no limit is
     * configured, so the button always shows.
     */
    public static boolean isResolveHintLimited() {
        return false;
    }

    // ---- misc ----

    public static boolean isSameString(String a, String b) {
        // Null and "" count as equal.
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    public static boolean isMainThread() {
        // On a thread without a looper, myLooper is null, so the answer is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The I/O monitor hooks libcore's Os by reflection, which hidden-API rules close from Android 9 on. */
    public static boolean canOpenIOMonitor() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /** Android 7 and older keep the old notification layout. */
    public static boolean isLegacyNotifyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** Android 12's status bar redraws the media notification late, so a change is shown again. */
    public static boolean shouldRescheduleNotify() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static String getDebugInfo() {
        // The process name comes from getProcessName, which reads the running-process list on
        // every call.
        return String.format(Locale.US, "process=%s thread=%s", getProcessName(null), Thread.currentThread().getName());
    }

    public static String getDiagnosticInfo() {
        // Locale.US keeps the %d digits ASCII whatever the user's locale.
        return String.format(Locale.US, "model=%s sdk=%d version=%s abi=%s", Build.MODEL, Build.VERSION.SDK_INT,
                getVersionName(), getCpuAbi());
    }

    // ---- network prompts ----

    /** Shows the no-network prompt. */
    public static void showNetworkDialog(Context context) {
        // Shown as a toast through ToastUtil, with the application context when none is given.
        ToastUtil.show(ctx(context), com.zaltatro.common.R.string.common_base_no_network);
    }

    /**
     * These aliases show the same two toasts as the methods they name.
     */
    public static void showNetworkTipDialog(Context context) { showNetworkDialog(context); }
    public static void showOfflineDialog(Context context) { showOfflineModeDialog(context); }
    public static void showOfflineTip(Context context) { showOfflineModeDialog(context); }

    /** Shows the prompt that the app is in offline mode and won't use the network. */
    public static void showOfflineModeDialog(Context context) {
        ToastUtil.show(ctx(context), com.zaltatro.common.R.string.common_base_offline_mode);
    }

    /** Shows the prompt that the network may not be used now (offline mode or mobile data not allowed). */
    public static void showNetworkRestrictedDialog(Context context) {
        ToastUtil.show(ctx(context), com.zaltatro.common.R.string.common_base_network_restricted);
    }

    /** The offline prompt shows only over an activity that still runs. */
    public static boolean canShowOfflineDialog(Activity activity) {
        // A null activity counts as not finished, so the answer is then true.
        return !isActivityFinished(activity);
    }

    /** Shows the traffic-protection prompt (the network may not be used now); true when it showed. */
    public static boolean showTrafficProtectionDialog(Activity activity) {
        // A null activity passes this check, and the toast then uses the application context.
        if (isActivityFinished(activity)) {
            return false;
        }
        showNetworkRestrictedDialog(activity);
        // True as soon as the toast is requested.
        return true;
    }

    /** Asks whether to go on playing all the same; the button with the given text does it. */
    public static void showContinuePlayDialog(Activity activity, String buttonText, View.OnClickListener onContinue) {
        // isActivityFinished treats null as running, so the null check has to come first, before
        // the dialog builder gets the activity.
        if (activity == null || isActivityFinished(activity)) {
            return;
        }
        // onContinue is called with a null view, so it must be set when the positive button can be
        // pressed.
        new android.app.AlertDialog.Builder(activity)
                .setMessage(com.zaltatro.common.R.string.common_base_network_restricted)
                .setPositiveButton(buttonText, (dialog, which) -> onContinue.onClick(null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** True with a network; without one it shows the no-network prompt and answers false. */
    public static boolean checkNetworkState(Context context) {
        // A network that is up means no prompt at all.
        if (isNetworkAvailable(context)) {
            return true;
        }
        showNetworkDialog(context);
        return false;
    }

    /** As {@link #checkNetworkState(Context)}; the flags choose the prompts of callers that have their own. */
    public static boolean checkNetworkState(Context context, boolean a, boolean b, boolean c, boolean d) {
        // The four flags are not read here; every caller gets the default no-network toast.
        return checkNetworkState(context);
    }

    public static boolean checkNetWorkAvailable(Context context) { return checkNetworkState(context); }

    // ---- server time ----

    /** Remembers the server's clock (ms) as an offset from this device's clock. */
    public static void setServerTime(long serverTimeMillis) {
        // A value of 0 or less is ignored, so a missing server field keeps the last offset. Server
        // 1,000,500 read when the device says 1,000,000 stores 500, and later reads add 500.
        if (serverTimeMillis > 0) {
            sServerTimeOffset = serverTimeMillis - System.currentTimeMillis();
        }
    }

    /** The server's time now, in ms: the device clock corrected by the last server time seen. */
    public static long getServerTime() { return System.currentTimeMillis() + sServerTimeOffset; }
    /**
     * Seconds rather than ms, and not corrected by the server offset.
     */
    public static long getClientTime() { return System.currentTimeMillis() / 1000; }
    public static long nowMillis() { return System.currentTimeMillis(); }

    // ---- this build and device, more ----

    public static boolean isDebuggable() {
        Context c = appContext();
        // Only the manifest's debuggable flag counts here, unlike isDebugMode.
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isRelease() { return !isDebuggable(); }
    public static int getAppVersion(Context context) { return getVersionCode(context); }
    public static int getClientVersion(Context context) { return getVersionCode(context); }
    public static String getApiLevel() { return String.valueOf(Build.VERSION.SDK_INT); }
    public static String getSystemVersion() { return Build.VERSION.RELEASE; }
    public static String getDeviceBrand() { return Build.BRAND; }
    public static String getRawModel() { return Build.MODEL; }

    /** The model name without characters that break a query string. */
    public static String getModelName(String model) {
        // Trims, then replaces each run of whitespace, &, =, ? or # with one underscore: "Model
        // A&B 5" becomes "Model_A_B_5". A null model gives "".
        return model == null ? "" : model.trim().replaceAll("[\\s&=?#]+", "_");
    }

    public static boolean isPad() { return isLargeScreen(); }

    /** QR-code login (scanned with a phone) is offered first on large screens. */
    public static boolean shouldShowQRCodeLogin() { return isPad(); }
    public static boolean isFoldScreen() { return isFoldDevice(); }

    /** Opens the system's notification settings of this app. */
    public static void openSystemSettings(Context context) {
        if (context == null) {
            return;
        }
        // EXTRA_APP_PACKAGE names this app's page. The notification settings action exists from
        // API 26.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // As elsewhere, a context that is not an activity needs a new task to start the page.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A television shows the app in landscape only. */
    public static boolean isForceLandscape() { return DisplayUtils.isTv(); }

    /** A screen the web pages adapt their layout to: a large screen or a foldable. */
    public static boolean isAdaptiveScreen() { return isLargeScreen() || isFoldDevice(); }

    /** A status word that requests read; the tree has no name for what sets it, so it stays 0. */
    public static int statusFlag;

    /** The statistics header's flag field; the tree has no name for the flag, so it is off. */
    public static boolean isFlagEnabled() {
        return false;
    }

    /**
     * CPU use in percent of one core since each process started: this process first, then the
     * other process, whose times this process can't read (0).
     */
    public static int[] getCpuUsages() {
        // Milliseconds since this process started. Process.getStartElapsedRealtime exists from API
        // 24.
        long alive = android.os.SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        // CPU ms times 100 over elapsed ms: 3,000 ms of CPU over 60,000 ms alive gives 5. Several
        // busy threads can push it past 100, and an age of 0 gives 0 instead of a division by
        // zero.
        int own = alive <= 0 ? 0 : (int) (Process.getElapsedCpuTime() * 100 / alive);
        return new int[]{own, 0};
    }

    /** SystemUtils keeps nothing per user, so a new user id needs no reset here. */
    public static void onUserIdChanged() {
    }

    /** A su binary in one of the usual places. */
    public static boolean isRooted() {
        // Only tests whether a file named su exists in these five directories; nothing is run.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            if (new java.io.File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** The main process: its name is the package name. */
    public static boolean isForeProcess() {
        Context c = appContext();
        // Only the default process is named exactly as the package, so a ":suffix" process gives
        // false.
        return c != null && c.getPackageName().equals(getProcessName(c));
    }

    // ---- sampling, more ----

    /** True with the given probability (0..1). */
    public static boolean randomHit(float probability) {
        // nextFloat lies in [0, 1), so 0 never hits and 1 always does.
        return RANDOM.nextFloat() < probability;
    }

    /** True for the given percent of devices (see {@link #isPickUp(int)}). */
    public static boolean isPercentHit(float percent) { return isPickUp((int) percent); }
    /**
     * The float forms truncate to int, so 12.9 percent counts as 12, and a rate of 0.129 in
     * isPicked also becomes 12.
     */
    public static boolean isPickUp(float percent) { return isPercentHit(percent); }
    public static boolean isPicked(int percent) { return isPickUp(percent); }
    /** True for the given fraction (0 to 1) of devices. */
    public static boolean isPicked(float rate) { return isPickUp((int) (rate * 100)); }
    public static boolean hitSampling(int sample) { return hitSample(sample); }

    // ---- views ----

    public static void showSoftInput(Context context, View view) {
        Context c = ctx(context);
        if (c == null || view == null) {
            return;
        }
        // Focus is requested first because the input method attaches to the focused view.
        // SHOW_IMPLICIT lets the system decline when the user didn't ask.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without layout params the height is not applied.
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /** Opens the system's installer for the downloaded apk, shared through the app's file provider. */
    public static void installApk(Context context, String apkPath) {
        Context c = ctx(context);
        if (c == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileUtil turns the path into a content URI that the installer can be granted access to.
        intent.setDataAndType(com.zaltatro.common.permission.util.FileUtil.getFileUri(c, new File(apkPath)),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI. NEW_TASK is always added because the
        // context may be the application.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // With no installer activity the failure is only logged.
            DebugLog.logException(TAG, e);
        }
    }

    /** Opens the url in the system's browser; false when no app can open it. */
    public static boolean openBrowser(Context context, String url) {
        Context c = ctx(context);
        if (c == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Uri.parse doesn't validate the text, so a url no app handles shows up only at
        // startActivity.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(c instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            // A url that no app can open gives false instead of an exception.
            return false;
        }
    }
}
