package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.api.tmebase.base.GetAppBaseInfoRsp;
import com.lordaren.lib_webbridge.api.tmebase.base.GetDeviceInfoRsp;
import com.lordaren.lib_webbridge.api.tmebase.base.GetSystemInfoRsp;
import com.lordaren.lib_webbridge.api.tmebase.base.GetSystemSettingRsp;
import com.lordaren.lib_webbridge.api.tmebase.base.StdoutLogReq;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseDebugApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseSystemApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.api.tmebase.device.GetBatteryInfoRsp;
import com.lordaren.lib_webbridge.api.tmebase.device.GetClipboardDataRsp;
import com.lordaren.lib_webbridge.api.tmebase.device.GetLocalIPAddressRsp;
import com.lordaren.lib_webbridge.api.tmebase.device.GetNetworkInfoRsp;
import com.lordaren.lib_webbridge.api.tmebase.device.GetScreenBrightnessRsp;
import com.lordaren.lib_webbridge.api.tmebase.device.SetClipboardDataReq;
import com.lordaren.lib_webbridge.api.tmebase.device.SetDeviceOrientationReq;
import com.lordaren.lib_webbridge.api.tmebase.device.SetKeepScreenOnReq;
import com.lordaren.lib_webbridge.api.tmebase.device.SetScreenBrightnessReq;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseBatteryApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseClipboardApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseNetworkApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseScreenApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseVibrateApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.device.VibrateLongReq;
import com.lordaren.lib_webbridge.api.tmebase.device.VibrateShortReq;
import com.lordaren.lib_webbridge.api.tmebase.jump.ClosePageReq;
import com.lordaren.lib_webbridge.api.tmebase.jump.OpenPageReq;
import com.lordaren.lib_webbridge.api.tmebase.jump.TmebaseJumpApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.ui.SetStatusBarStyleReq;
import com.lordaren.lib_webbridge.api.tmebase.ui.ShowLoadingReq;
import com.lordaren.lib_webbridge.api.tmebase.ui.ShowModalReq;
import com.lordaren.lib_webbridge.api.tmebase.ui.ShowModalRsp;
import com.lordaren.lib_webbridge.api.tmebase.ui.ShowToastReq;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseInteractApiProxyDefault;
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseStatusBarApiProxyDefault;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyInputKeyBoardDefault;
import com.lordaren.lib_webbridge.proxy.entity.UserInfo;
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyUIDefault;
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyUserDefault;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;

import user.EnvManager;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's answers to the web bridge's tmebase API groups (device, interface, system, jump and
 * debug) for a Flexo page: each proxy takes its action from the page's call and answers through the
 * action's callback with what the device and the page's own activity give. The built-in plug-ins'
 * UI group gets the app's dialog (its float window stays declining: the app holds no live room to
 * float), the keyboard group the system's input method on the page's WebView and the user group
 * the signed-in user.
 */
public class FlexoBridgeProxies {
    private static final String TAG = "FlexoBridgeProxies";

    private FlexoBridgeProxies() {
    }

    /** One proxy of each group, for the page's bridge to take at its creation. */
    static List<BridgeProxyBase> create() {
        // Order is the list's order only; Dialogs, User and Keyboard are not made here, and
        // Keyboard needs its page at construction.
        List<BridgeProxyBase> proxies = new ArrayList<>();
        proxies.add(new Battery());
        proxies.add(new Clipboard());
        proxies.add(new Network());
        proxies.add(new Vibrate());
        proxies.add(new Screen());
        proxies.add(new Interact());
        proxies.add(new StatusBar());
        proxies.add(new SystemInfo());
        proxies.add(new Jump());
        proxies.add(new Debug());
        return proxies;
    }

    static Fragment pageOf(BridgeAction<?, ?> action) {
        // Null when the action carries no bridge context or the context has no fragment.
        return action.bridgeContext == null ? null : action.bridgeContext.getWebViewFragment();
    }

    static Activity activityOf(BridgeAction<?, ?> action) {
        Fragment page = pageOf(action);
        // Null also while the fragment is not attached to an activity.
        return page == null ? null : page.getActivity();
    }

    static Context contextOf(BridgeAction<?, ?> action) {
        Activity activity = activityOf(action);
        // The activity comes first, so configuration and window lookups see the page's own
        // activity; otherwise the WebView's context is used.
        return activity != null ? activity : action.bridgeContext.getIWebView().getContext();
    }

    /** Runs a change of the page's window on the main thread; without a page the call is answered with an error. */
    static void onWindow(BridgeAction<?, ?> action, final WindowChange change) {
        // The change answers the callback itself, once it has run on the main thread, so the
        // caller returns before the page gets its answer.
        final Activity activity = activityOf(action);
        if (activity == null) {
            action.rspBack.callbackErr(-1, "no page");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                change.apply(activity.getWindow());
            }
        });
    }

    interface WindowChange {
        void apply(Window window);
    }

    public static class Battery extends TmebaseBatteryApiProxyDefault {
        @Override
        public boolean doActionTmebaseBatteryApigetBatteryInfo(BridgeAction<DefaultRequest, GetBatteryInfoRsp> action) {
            Context context = contextOf(action);
            // A null receiver only reads the sticky battery broadcast, so nothing is registered
            // and nothing needs unregistering.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            GetBatteryInfoRsp rsp = new GetBatteryInfoRsp();
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Percent from level over scale, e.g. level 37 of scale 50 gives 74; a missing
                // level or a scale of zero or less gives 0, never a division by zero.
                rsp.level = level < 0 || scale <= 0 ? 0L : level * 100L / scale;
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, since it only reports full while plugged in.
                rsp.isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            } else {
                rsp.isCharging = false;
            }
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            rsp.isLowPowerModeEnabled = power != null && power.isPowerSaveMode();
            action.rspBack.callback(rsp);
            return true;
        }
    }

    public static class Clipboard extends TmebaseClipboardApiProxyDefault {
        @Override
        public boolean doActionTmebaseClipboardApigetClipboardData(BridgeAction<DefaultRequest, GetClipboardDataRsp> action) {
            ClipboardManager clipboard = (ClipboardManager) contextOf(action).getSystemService(Context.CLIPBOARD_SERVICE);
            GetClipboardDataRsp rsp = new GetClipboardDataRsp();
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            // Only the first item's text is read; an empty clip or a non-text item yields no text.
            CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
            // The page always gets a string, empty when there is nothing to paste.
            rsp.data = text == null ? "" : text.toString();
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionTmebaseClipboardApisetClipboardData(BridgeAction<SetClipboardDataReq, DefaultResponse> action) {
            ClipboardManager clipboard = (ClipboardManager) contextOf(action).getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null || action.req.data == null) {
                action.rspBack.callbackErr(-1, "no data");
                return true;
            }
            // "web" is only the clip's label; the page's data is the content.
            clipboard.setPrimaryClip(ClipData.newPlainText("web", action.req.data));
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    public static class Network extends TmebaseNetworkApiProxyDefault {
        @Override
        public boolean doActionTmebaseNetworkApigetNetworkInfo(BridgeAction<DefaultRequest, GetNetworkInfoRsp> action) {
            ConnectivityManager connectivity = (ConnectivityManager) contextOf(action).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            GetNetworkInfoRsp rsp = new GetNetworkInfoRsp();
            // A network that is still connecting is reported as "none".
            if (info == null || !info.isConnected()) {
                rsp.type = "none";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                rsp.type = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                rsp.type = "mobile";
            } else {
                rsp.type = "unknown";
            }
            // Only the JVM's http.proxyHost property is read; an empty or absent value means no
            // proxy.
            rsp.hasSystemProxy = !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionTmebaseNetworkApigetLocalIPAddress(BridgeAction<DefaultRequest, GetLocalIPAddressRsp> action) {
            GetLocalIPAddressRsp rsp = new GetLocalIPAddressRsp();
            try {
                // Any exception from the scan lands in errMsg and still goes back through
                // callback, not callbackErr.
                for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (face.isLoopback() || !face.isUp()) {
                        continue;
                    }
                    for (InterfaceAddress address : face.getInterfaceAddresses()) {
                        // The first IPv4 address of the first interface that is up and not
                        // loopback wins, in the order the system lists them; IPv6 addresses are
                        // skipped.
                        if (address.getAddress() instanceof Inet4Address) {
                            rsp.localip = address.getAddress().getHostAddress();
                            rsp.netmask = netmask(address.getNetworkPrefixLength());
                            action.rspBack.callback(rsp);
                            return true;
                        }
                    }
                }
                // With no IPv4 address anywhere, the answer carries only this message through the
                // normal callback.
                rsp.errMsg = "no address";
            } catch (Exception e) {
                rsp.errMsg = String.valueOf(e.getMessage());
            }
            action.rspBack.callback(rsp);
            return true;
        }

        static String netmask(int prefix) {
            long mask = prefix <= 0 ? 0 : (0xffffffffL << (32 - prefix)) & 0xffffffffL;
            return ((mask >> 24) & 0xff) + "." + ((mask >> 16) & 0xff) + "." + ((mask >> 8) & 0xff) + "." + (mask & 0xff);
        }
    }

    public static class Vibrate extends TmebaseVibrateApiProxyDefault {
        @Override
        public boolean doActionTmebaseVibrateApivibrateLong(BridgeAction<VibrateLongReq, DefaultResponse> action) {
            return vibrate(action, 400);
        }

        @Override
        public boolean doActionTmebaseVibrateApivibrateShort(BridgeAction<VibrateShortReq, DefaultResponse> action) {
            return vibrate(action, 15);
        }

        /**
         * Long is 400 ms and short 15 ms; a device without a vibrator gets an error rather than a
         * silent success.
         */
        private static boolean vibrate(BridgeAction<?, DefaultResponse> action, long millis) {
            Vibrator vibrator = (Vibrator) contextOf(action).getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                action.rspBack.callbackErr(-1, "no vibrator");
                return true;
            }
            vibrator.vibrate(millis);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    public static class Screen extends TmebaseScreenApiProxyDefault {
        @Override
        public boolean doActionTmebaseScreenApisetKeepScreenOn(final BridgeAction<SetKeepScreenOnReq, DefaultResponse> action) {
            onWindow(action, new WindowChange() {
                @Override
                public void apply(Window window) {
                    // A null keepScreenOn clears the flag, the same as false.
                    if (Boolean.TRUE.equals(action.req.keepScreenOn)) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    action.rspBack.callback(new DefaultResponse());
                }
            });
            return true;
        }

        /** The page's own brightness (0 to 1); where the page sets none, the system's. */
        @Override
        public boolean doActionTmebaseScreenApigetScreenBrightness(BridgeAction<DefaultRequest, GetScreenBrightnessRsp> action) {
            Activity activity = activityOf(action);
            // A window that sets no brightness of its own holds a negative value, so the system
            // setting is read instead.
            float value = activity == null ? -1f : activity.getWindow().getAttributes().screenBrightness;
            if (value < 0) {
                int system = android.provider.Settings.System.getInt(contextOf(action).getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
                // The system setting runs 0 to 255, e.g. 128 gives about 0.502; a missing setting
                // reads as 255, giving 1.0.
                value = system / 255f;
            }
            GetScreenBrightnessRsp rsp = new GetScreenBrightnessRsp();
            rsp.value = String.valueOf(value);
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionTmebaseScreenApisetScreenBrightness(final BridgeAction<SetScreenBrightnessReq, DefaultResponse> action) {
            final float value;
            try {
                // Parsed before the window is touched, so a bad or null value is answered with an
                // error at once; parseFloat throws NullPointerException on null.
                value = Float.parseFloat(action.req.value);
            } catch (NumberFormatException | NullPointerException e) {
                action.rspBack.callbackErr(-1, "bad value: " + action.req.value);
                return true;
            }
            onWindow(action, new WindowChange() {
                @Override
                public void apply(Window window) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Clamped to 0..1, e.g. "1.7" gives 1 and "-0.2" gives 0, so the page cannot
                    // hand brightness back to the system through this call.
                    params.screenBrightness = Math.max(0f, Math.min(1f, value));
                    window.setAttributes(params);
                    action.rspBack.callback(new DefaultResponse());
                }
            });
            return true;
        }

        @Override
        public boolean doActionTmebaseScreenApisetDeviceOrientation(BridgeAction<SetDeviceOrientationReq, DefaultResponse> action) {
            Activity activity = activityOf(action);
            if (activity == null) {
                action.rspBack.callbackErr(-1, "no page");
                return true;
            }
            // Anything but exactly "landscape", null included, gives portrait; landscape follows
            // the sensor, so either landscape side works.
            activity.setRequestedOrientation("landscape".equals(action.req.value)
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    public static class Interact extends TmebaseInteractApiProxyDefault {
        @Override
        public boolean doActionTmebaseInteractApishowToast(BridgeAction<ShowToastReq, DefaultResponse> action) {
            ToastUtil.show(contextOf(action), action.req.title);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionTmebaseInteractApihideToast(BridgeAction<DefaultRequest, DefaultResponse> action) {
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionTmebaseInteractApishowLoading(BridgeAction<ShowLoadingReq, DefaultResponse> action) {
            Fragment page = pageOf(action);
            // Without a Flexo fragment the call is returned as not handled rather than answered.
            if (!(page instanceof AbsBaseFlexoWebFragment)) {
                return false;
            }
            AbsBaseFlexoWebFragment web = (AbsBaseFlexoWebFragment) page;
            web.runOnUITread(web::showProgressDialog);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionTmebaseInteractApihideLoading(BridgeAction<DefaultRequest, DefaultResponse> action) {
            Fragment page = pageOf(action);
            if (!(page instanceof AbsBaseFlexoWebFragment)) {
                return false;
            }
            AbsBaseFlexoWebFragment web = (AbsBaseFlexoWebFragment) page;
            web.runOnUITread(web::hideLoadingDialog);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        /** Asks the user; the answer's status is 1 for OK and 0 for cancel or dismissal. */
        @Override
        public boolean doActionTmebaseInteractApishowModal(final BridgeAction<ShowModalReq, ShowModalRsp> action) {
            final Activity activity = activityOf(action);
            if (activity == null) {
                // Unlike the window calls, no activity means not handled, not an error answer.
                return false;
            }
            // A one-element array lets the lambdas share a flag: a button click also dismisses the
            // dialog, and the flag keeps that dismissal from sending a second answer with status
            // 0.
            final boolean[] answered = new boolean[1];
            // the page's call comes on the bridge's thread: the dialog is built on the main thread
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                    .setMessage(action.req.content)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> answerModal(action, answered, 1L))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> answerModal(action, answered, 0L))
                    .setOnDismissListener(dialog -> answerModal(action, answered, 0L))
                    .show());
            return true;
        }

        private static void answerModal(BridgeAction<ShowModalReq, ShowModalRsp> action, boolean[] answered, long status) {
            if (answered[0]) {
                return;
            }
            answered[0] = true;
            ShowModalRsp rsp = new ShowModalRsp();
            rsp.status = status;
            action.rspBack.callback(rsp);
        }
    }

    public static class StatusBar extends TmebaseStatusBarApiProxyDefault {
        /** "dark" gives dark status bar icons, "light" light ones; bgColor paints the bar; hide hides it. */
        @Override
        public boolean doActionTmebaseStatusBarApisetStatusBarStyle(final BridgeAction<SetStatusBarStyleReq, DefaultResponse> action) {
            final SetStatusBarStyleReq req = action.req;
            final Integer color;
            try {
                // An empty colour leaves the bar's colour as it is; a string Color.parseColor
                // rejects is answered with an error before the window is touched.
                color = TextUtils.isEmpty(req.bgColor) ? null : Color.parseColor(req.bgColor);
            } catch (IllegalArgumentException e) {
                action.rspBack.callbackErr(-1, "bad colour: " + req.bgColor);
                return true;
            }
            onWindow(action, new WindowChange() {
                @Override
                public void apply(Window window) {
                    if (color != null) {
                        window.setStatusBarColor(color);
                    }
                    View decor = window.getDecorView();
                    // The current flags are read first so the bits this call does not touch are
                    // kept.
                    int flags = decor.getSystemUiVisibility();
                    // The light status bar flag gives dark icons, hence "dark" sets it; any other
                    // mode leaves the flag unchanged.
                    if ("dark".equals(req.mode)) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else if ("light".equals(req.mode)) {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decor.setSystemUiVisibility(flags);
                    // A null hide leaves fullscreen unchanged, unlike keepScreenOn where null
                    // clears.
                    if (Boolean.TRUE.equals(req.hide)) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else if (Boolean.FALSE.equals(req.hide)) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    action.rspBack.callback(new DefaultResponse());
                }
            });
            return true;
        }
    }

    public static class SystemInfo extends TmebaseSystemApiProxyDefault {
        @Override
        public boolean doActionTmebaseSystemApigetSystemInfo(BridgeAction<DefaultRequest, GetSystemInfoRsp> action) {
            Context context = contextOf(action);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            GetSystemInfoRsp rsp = new GetSystemInfoRsp();
            rsp.brand = Build.BRAND;
            rsp.model = Build.MODEL;
            // Rounded to a whole number, e.g. density 2.75 gives 3.
            rsp.pixelRatio = (long) Math.round(metrics.density);
            // Width in dp, e.g. 1080 px at density 2.75 is about 392.7, giving 393.
            rsp.screenWidth = (long) Math.round(metrics.widthPixels / metrics.density);
            rsp.screenHeight = (long) Math.round(metrics.heightPixels / metrics.density);
            Fragment page = pageOf(action);
            View view = page == null ? null : page.getView();
            // The page's view size in dp; a view not yet laid out reports 0.
            rsp.windowWidth = view == null ? rsp.screenWidth : (long) Math.round(view.getWidth() / metrics.density);
            rsp.windowHeight = view == null ? rsp.screenHeight : (long) Math.round(view.getHeight() / metrics.density);
            rsp.os = "android";
            rsp.osVersion = Build.VERSION.RELEASE;
            rsp.version = SystemUtils.getVersionName(context);
            rsp.deviceOrientation = orientation(context);
            rsp.theme = theme(context);
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionTmebaseSystemApigetDeviceInfo(BridgeAction<DefaultRequest, GetDeviceInfoRsp> action) {
            GetDeviceInfoRsp rsp = new GetDeviceInfoRsp();
            rsp.platform = "android";
            rsp.system = "Android " + Build.VERSION.RELEASE;
            rsp.language = Locale.getDefault().toLanguageTag();
            rsp.brand = Build.BRAND;
            rsp.model = Build.MODEL;
            rsp.cpuType = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            // Any supported 64-bit ABI reports "64", even when the app runs as 32-bit.
            rsp.bit = Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
            // The VM's heap limit in MiB, not the device's RAM, e.g. 536870912 bytes gives "512".
            rsp.memorySize = String.valueOf(Runtime.getRuntime().maxMemory() / (1024 * 1024));
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionTmebaseSystemApigetSystemSetting(BridgeAction<DefaultRequest, GetSystemSettingRsp> action) {
            Context context = contextOf(action);
            GetSystemSettingRsp rsp = new GetSystemSettingRsp();
            rsp.deviceOrientation = orientation(context);
            // Taken from the application context, as the Wi-Fi service is app-wide.
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            rsp.wifiEnabled = wifi != null && wifi.isWifiEnabled();
            android.location.LocationManager location = (android.location.LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider counts; network location alone reads as off.
            rsp.locationEnabled = location != null && location.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            rsp.bluetoothEnabled = false;
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionTmebaseSystemApigetAppBaseInfo(BridgeAction<DefaultRequest, GetAppBaseInfoRsp> action) {
            Context context = contextOf(action);
            GetAppBaseInfoRsp rsp = new GetAppBaseInfoRsp();
            rsp.version = SystemUtils.getVersionName(context);
            rsp.language = Locale.getDefault().toLanguageTag();
            rsp.theme = theme(context);
            Activity activity = activityOf(action);
            // A dialog shown over the page takes window focus, so isFront reads false while it is
            // up.
            rsp.isFront = activity != null && activity.hasWindowFocus();
            action.rspBack.callback(rsp);
            return true;
        }

        static String orientation(Context context) {
            // Any orientation other than landscape, undefined included, reads as portrait.
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? "landscape" : "portrait";
        }

        static String theme(Context context) {
            int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
        }
    }

    public static class Jump extends TmebaseJumpApiProxyDefault {
        /** A web address opens in the app's web page, as a scanned link does. */
        @Override
        public boolean doActionTmebaseJumpApiopenPage(BridgeAction<OpenPageReq, DefaultResponse> action) {
            Fragment page = pageOf(action);
            String url = action.req.url;
            // Only http and https addresses open; other schemes, an empty address or a missing
            // page are answered with an error.
            if (page == null || TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                action.rspBack.callbackErr(-1, "cannot open: " + url);
                return true;
            }
            // A new activity, so the calling page stays beneath it.
            Intent intent = new Intent(contextOf(action), KGFlexoWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            intent.putExtras(bundle);
            page.startActivity(intent);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionTmebaseJumpApiclosePage(BridgeAction<ClosePageReq, DefaultResponse> action) {
            // Answered before finishing so the callback goes out while the WebView is still there.
            action.rspBack.callback(new DefaultResponse());
            action.bridgeContext.getIWebView().finish();
            return true;
        }

        @Override
        public boolean doActionTmebaseJumpApireloadPage(BridgeAction<DefaultRequest, DefaultResponse> action) {
            Fragment page = pageOf(action);
            // Without a Flexo fragment holding a WebView, the call is returned as not handled.
            if (!(page instanceof AbsBaseFlexoWebFragment) || ((AbsBaseFlexoWebFragment) page).getWebView() == null) {
                return false;
            }
            ((AbsBaseFlexoWebFragment) page).getWebView().reload();
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    public static class Debug extends TmebaseDebugApiProxyDefault {
        /** The page's console line goes to the app's log under its level ("error", "warn", else info). */
        @Override
        public boolean doActionTmebaseDebugApistdoutLog(BridgeAction<StdoutLogReq, DefaultResponse> action) {
            // A null text is logged as "null" rather than failing.
            String text = String.valueOf(action.req.text);
            if ("error".equals(action.req.type)) {
                Log.e(TAG, text);
            } else if ("warn".equals(action.req.type)) {
                Log.w(TAG, text);
            } else {
                Log.i(TAG, text);
            }
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    /** The page's dialogs (a close confirmation): the buttons answer the callback, back or an outside touch cancels. */
    public static class Dialogs extends BridgeProxyUIDefault {
        @Override
        public void showDialog(final Context context, final String title, final String confirm, final String cancel, final String message,
                               final OnClickCallback callback) {
            // Posted to the main thread since callers may come from other threads; an empty label
            // falls back to the system's OK or Cancel.
            new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(TextUtils.isEmpty(confirm) ? context.getString(android.R.string.ok) : confirm,
                            (dialog, which) -> callback.onPositiveClick())
                    .setNegativeButton(TextUtils.isEmpty(cancel) ? context.getString(android.R.string.cancel) : cancel,
                            (dialog, which) -> callback.onNegativeClick())
                    .setOnCancelListener(dialog -> callback.onCancel())
                    .show());
        }
    }

    /** The signed-in user for the page; while no one is signed in there is none. A live room's cross-region dialog stays declining. */
    public static class User extends BridgeProxyUserDefault {
        @Override
        public UserInfo getUserInfo() {
            // Signed out gives null, not an empty UserInfo.
            if (!EnvManager.isLoggedIn()) {
                return null;
            }
            UserInfo info = new UserInfo();
            info.setUid(EnvManager.getUserIdInt());
            info.setNickName(EnvManager.getUserNickname());
            info.setAvatarUrl(EnvManager.getUserImage());
            info.setGender(EnvManager.getSex());
            return info;
        }
    }

    /**
     * The page's keyboard: the system's input method on the page's WebView, which types into the
     * page's own field; a tap on the page's view (the plug-in's keyboard view) hides it.
     */
    public static class Keyboard extends BridgeProxyInputKeyBoardDefault {
        private final AbsBaseFlexoWebFragment page;

        Keyboard(AbsBaseFlexoWebFragment page) {
            this.page = page;
        }

        /** The typed text stays in the page's field, so no result goes back through the listener. */
        @Override
        public void initKeyboard(Bundle arguments, KeyBoardViewListener listener) {
        }

        @Override
        public void showKeyboard(Bundle arguments, String text, String inputType, String inputCode, String span, String placeholderType,
                                 String placeholerText, int maxCount, int spanType, String extName, int extData) {
            onInput(true);
        }

        @Override
        public void hideKeyboard() {
            onInput(false);
        }

        private void onInput(final boolean show) {
            // Runs on the main thread; when the WebView or its view is gone the call does nothing.
            page.runOnUITread(() -> {
                View input = page.getWebView() == null ? null : page.getWebView().getView();
                if (input == null) {
                    return;
                }
                InputMethodManager methods = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (show) {
                    // Focus is taken first because showSoftInput acts only on a focused view.
                    input.requestFocus();
                    methods.showSoftInput(input, 0);
                } else {
                    // Hiding goes by the window token, so it works whether or not the view still
                    // has focus.
                    methods.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
            });
        }
    }
}
