/*
 * Classifies the device as tablet, foldable, large screen or enabled pad model, and derives layout
 * widths and a diagnostics event from those answers. Each method first checks
 * SwordSwitches.switches1, and when it is non-null and SwordProxy reports the call as supported,
 * the method returns the proxy's result instead of running its own body. The tablet, model,
 * rollout and diagonal answers are computed on first use and kept in private static fields for the
 * rest of the process, so later rotation or resizing does not change them. applyLayoutConfig and
 * loadSizeConfig read remote config, fall back to defaults on bad input, and hand the ratio range
 * to ScreenMetrics.configure.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.common.base.ScreenMetrics;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PhoneSuffixChecker;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import statistics.EasyTraceReporter;

import java.util.Locale;

public class DisplayUtils {
    /**
     * Returned by getMaxWidth on fold devices when positive; zero means no stored width.
     */
    private static int cachedWidth;
    /**
     * Width in pixels that starts at 480dp and is overwritten by loadSizeConfig from the second
     * part of its config string.
     */
    private static int minWidth = SystemUtils.dpToPx(480.0f);
    /**
     * Scale factor returned by getRatio; loadSizeConfig may replace it, and restores 0.8 when the
     * parsed value is not positive.
     */
    private static float scaleRatio = 0.8f;
    /**
     * Memo for isPadModel; null until the model lists have been checked once.
     */
    private static Boolean cachedModelFlag = null;
    /**
     * Memo for the rollout check in isLargeDevice, filled on the first call made on a tablet
     * device.
     */
    private static Boolean cachedLargeScreen = null;
    /**
     * Memo for isTabletDevice; null means detection has not run yet.
     */
    private static Boolean cachedIsTablet = null;
    /**
     * Screen diagonal in inches; 0 means getScreenInches has not measured it yet.
     */
    private static float cachedDiagonal = 0.0f;
    /**
     * Width threshold in dp for isWidthOverThreshold; 0 means not yet read, so a configured value
     * of 0 is fetched again on every call.
     */
    private static int sizeThreshold = 0;
    public static int MODE_SMALL = 1;
    public static int MODE_MEDIUM = 2;
    public static int MODE_LARGE = 3;
    public static int MODE_XLARGE = 4;
    public static boolean forceFlag = false;

    /**
     * Yields 0.8 until loadSizeConfig parses a ratio on a large screen.
     */
    public static float getRatio() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75402446971915L);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
        }
        return scaleRatio;
    }

    /**
     * Formats the density with two decimals using the default locale's separator, so density 2.75
     * gives "2.75"; null resources or null metrics give an empty string.
     */
    private static String getDensityText(Resources resources) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resources, null, 75393857037321L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (resources == null) {
            return "";
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return "";
        }
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(displayMetrics.density));
    }

    /**
     * Reports only on tablet or fold devices, and only when an app context with resources exists;
     * otherwise it returns without sending anything.
     */
    public static void reportDisplayEvent(@IntRange(from = 0) int mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(mode), null, 75389562070024L);
            if (result.isSupported) {
                return;
            }
        }
        if (!isTabletDevice() && !SystemUtils.isFoldDevice()) {
            return;
        }
        Context context = AppState.getContext();
        if (context == null || context.getResources() == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        FunctionTask functionTask = new FunctionTask(EasyTraceEvents.LargeScreenDeviceStat);
        functionTask.setSvar1(String.valueOf(mode));
        // "2" marks a fold device and "1" a tablet that is not one.
        functionTask.setIvar1(SystemUtils.isFoldDevice() ? "2" : "1");
        // ivar2 holds the size SystemUtils reports for this context and ivar3 the maximum size
        // from getScreenSize, both written as "width,height".
        int[] windowSize = SystemUtils.getScreenSize(context);
        functionTask.setIvar2(windowSize[0] + "," + windowSize[1]);
        int[] screenSize = getScreenSize();
        functionTask.setIvar3(screenSize[0] + "," + screenSize[1]);
        // System density comes first, then the app's own density, each formatted by
        // getDensityText.
        functionTask.setIvar4(getDensityText(Resources.getSystem()) + "," + getDensityText(resources));
        functionTask.setIvar5(isCompact() ? "1" : "0");
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        functionTask.setIvar6(configuration.orientation == 2 ? "1" : "0");
        functionTask.setIvar7(!isMultiWindow() ? "0" : "1");
        // Uses the diagonal cached by getScreenInches, formatted with two decimals.
        functionTask.setIvar8(String.format(Locale.getDefault(), "%.2f", Float.valueOf(getScreenInches())));
        functionTask.setIvar9(Build.MODEL);
        functionTask.setIvar10(Build.BRAND);
        EasyTraceReporter.reportDefault(functionTask);
    }

    /**
     * Takes the first case that applies: a stored positive width on fold devices, then half the
     * screen width for a large device in landscape tablet layout (2560px gives 1280), then
     * ScreenMetrics.getMaxContentWidth when positive, else the full screen width.
     */
    public static int getMaxWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75342317428749L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (SystemUtils.isFoldDevice()) {
            int width = cachedWidth;
            if (width > 0) {
                return width;
            }
        }
        if (isLargeDevice() && isLandscapePad()) {
            return SystemUtils.getScreenWidth() / 2;
        }
        int maxWidth = ScreenMetrics.getMaxContentWidth();
        return maxWidth > 0 ? maxWidth : SystemUtils.getScreenWidth();
    }

    public static float getScreenInches() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75385267102223L);
            if (result.isSupported) {
                return ((Float) result.result).floatValue();
            }
        }
        // Once measured, the value is reused even if getScreenSize later reports other bounds.
        if (cachedDiagonal > 0.0f) {
            return cachedDiagonal;
        }
        int[] screenSize = getScreenSize();
        int width = screenSize[0];
        int height = screenSize[1];
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;
        // Converts each side to inches by its own axis density and applies Pythagoras: 1600x2560px
        // at 320dpi gives 5 and 8 inches, so about 9.43.
        cachedDiagonal = (float) Math.sqrt(Math.pow(width / xdpi, 2.0d) + Math.pow(height / ydpi, 2.0d));
        return cachedDiagonal;
    }

    public static int getSideWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75411036906509L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // Fixed 110dp, converted to pixels for the current density.
        return SystemUtils.dpToPx(110.0f);
    }

    /**
     * Runs loadSizeConfig first, which acts only on large screens, then configures ScreenMetrics
     * only for tablet devices; other devices return before any range is read.
     */
    public static void applyLayoutConfig() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75265008016395L);
            if (result.isSupported) {
                return;
            }
        }
        loadSizeConfig();
        if (!isTabletDevice()) {
            return;
        }
        boolean padSetting = CommonSettingPrefs.getInstance().isPadLayoutEnabled();
        String value = ConfigManager2.getInstance().getString(CommonConfigKeys.PAD_LAYOUT_RATIO_RANGE);
        // value format is "min:max"; the defaults 0.44..1.0 are used when it is invalid
        float parsedMin = 0.44f;
        float parsedMax = 1.0f;
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split(":");
            // A value without exactly one colon, such as "0.5" or "0.5:0.9:1", keeps both
            // defaults.
            if (split.length == 2) {
                try {
                    parsedMin = Float.parseFloat(split[0]);
                    parsedMax = Float.parseFloat(split[1]);
                } catch (Exception e) {
                    DebugLog.logException(e);
                    parsedMax = 1.0f;
                }
            }
        }
        float minRatio = 0.44f;
        float maxRatio = 1.0f;
        // The pair is taken only when min is below max and min is at least 0.44: "0.5:0.9" is
        // accepted, while "0.3:0.9" or "0.9:0.5" fall back to 0.44 and 1.0; the upper end is not
        // capped, so "0.5:1.5" passes.
        if (!(parsedMin >= parsedMax) && !(parsedMin < 0.44f)) {
            minRatio = parsedMin;
            maxRatio = parsedMax;
        }
        // Base value and ratio base are passed back unchanged from ScreenMetrics' own fields; only
        // the range and the pad layout setting come from here.
        ScreenMetrics.configure(ScreenMetrics.baseValue, ScreenMetrics.ratioBase, minRatio, maxRatio, padSetting);
    }

    private static void loadSizeConfig() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75269302983692L);
            if (result.isSupported) {
                return;
            }
        }
        // Devices that are not large screens keep the current static values.
        if (isLargeScreen()) {
            // value format is "ratio:widthDp"
            String value = ConfigManager2.getInstance().getString(CommonConfigKeys.PAD_SCALE_CONFIG);
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(":");
                if (split.length == 2) {
                    // Parts are parsed in order, so a bad width part still leaves a newly parsed
                    // ratio in scaleRatio.
                    try {
                        scaleRatio = Float.parseFloat(split[0]);
                        minWidth = SystemUtils.dpToPx(Float.parseFloat(split[1]));
                    } catch (Exception e) {
                        DebugLog.logException(e);
                    }
                }
            }
            // Only a negative width reverts to 480dp; a parsed width of 0 is kept.
            if (minWidth < 0) {
                minWidth = SystemUtils.dpToPx(480.0f);
            }
            // Values parsed on an earlier call stay in place when the config is later empty or
            // malformed.
            if (scaleRatio <= 0.0f) {
                scaleRatio = 0.8f;
            }
        }
    }

    /**
     * Compares the long side over the short side, scaled by ScreenMetrics.ratioBase, with
     * ScreenMetrics.wideRatio; using max and min gives the same answer in portrait and landscape.
     */
    private static boolean isWideScreen() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75316547624463L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        int[] screenSize = getScreenSize();
        int max = Math.max(screenSize[0], screenSize[1]);
        int min = Math.min(screenSize[0], screenSize[1]);
        return ((max * ScreenMetrics.ratioBase) / min) >= ScreenMetrics.wideRatio;
    }

    public static boolean isLargeScreen() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75355202331144L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // True for any fold device, or for a tablet that passes isLargeDevice.
        return SystemUtils.isFoldDevice() || isLargeDevice();
    }

    public static boolean isMultiWindow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75380972134926L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Non-tablet devices report false without inspecting the configuration.
        if (!isTabletDevice()) {
            return false;
        }
        String configText = AppState.getContext().getResources().getConfiguration().toString();
        // Detects multi-window by searching the configuration's string form for any of several
        // vendor-specific window-mode markers.
        return configText.contains("hwMultiwindow-magic") || configText.contains("hw-magic-windows") || configText.contains("miui-magic-windows") || configText.contains("oplus-magic-windows") || configText.contains("multi-landscape");
    }

    public static boolean isLandscapePad() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75273597950989L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        Configuration configuration = AppState.getContext().getResources().getConfiguration();
        // Orientation 2 is landscape; both tablet layout and landscape are required.
        return isTabletLayout() && configuration.orientation == 2;
    }

    public static int[] getScreenSize() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75320842592264L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        // A new [width, height] array is built on each call.
        int[] size = new int[2];
        Context context = AppState.getContext();
        // Before API 30, or with no app context, sizes come from the system display metrics; from
        // API 30 on they are the bounds of the largest window the window manager allows.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            size[0] = displayMetrics.widthPixels;
            size[1] = displayMetrics.heightPixels;
            return size;
        }
        WindowMetrics maximumWindowMetrics = ((WindowManager) context.getSystemService("window")).getMaximumWindowMetrics();
        size[0] = maximumWindowMetrics.getBounds().width();
        size[1] = maximumWindowMetrics.getBounds().height();
        return size;
    }

    public static boolean isPadModel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75325137559561L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        Boolean bool = cachedModelFlag;
        if (bool != null) {
            return bool.booleanValue();
        }
        // The answer is fixed after this first evaluation, so later config or list changes have no
        // effect in this process.
        if (!ConfigManager2.getInstance().getBoolean(CommonConfigKeys.PAD_MODE_DEFAULT_ON, true)) {
            // off by default: only listed models are enabled
            cachedModelFlag = false;
            String models = ConfigManager2.getInstance().getString(CommonConfigKeys.PAD_MODE_WHITELIST_MODELS);
            if (!TextUtils.isEmpty(models)) {
                String model = Build.MODEL;
                // Matching is exact and case-sensitive against Build.MODEL, so a list "A, B" does
                // not match model "B" because of the space.
                for (String item : models.split(",")) {
                    if (TextUtils.equals(item, model)) {
                        cachedModelFlag = true;
                        break;
                    }
                }
            }
        } else {
            // on by default: listed models are disabled
            cachedModelFlag = true;
            String models = ConfigManager2.getInstance().getString(CommonConfigKeys.PAD_MODE_BLACKLIST_MODELS);
            if (!TextUtils.isEmpty(models)) {
                String model = Build.MODEL;
                for (String item : models.split(",")) {
                    if (TextUtils.equals(item, model)) {
                        cachedModelFlag = false;
                        break;
                    }
                }
            }
        }
        return cachedModelFlag.booleanValue();
    }

    public static boolean isLayoutExempt() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75406741939212L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Without a proxy answer this is false, which leaves isLargeDevice to the rollout check.
        return false;
    }

    public static boolean isTabletLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75295072787978L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Requires a tablet or fold device, a model enabled by isPadModel, and a non-null
        // configuration.
        if (!isTabletDevice() && !SystemUtils.isFoldDevice()) {
            return false;
        }
        if (!isPadModel()) {
            return false;
        }
        Configuration configuration = AppState.getContext().getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        // Masks the size bits of screenLayout (15 is SCREENLAYOUT_SIZE_MASK) and requires LARGE
        // (3) or XLARGE (4).
        return (configuration.screenLayout & 15) >= 3;
    }

    public static boolean isTabletDevice() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75329432526858L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (cachedIsTablet != null) {
            return cachedIsTablet.booleanValue();
        }
        // For this one brand the answer comes from the manufacturer check and SystemUtils.isPad;
        // every other brand is judged by the ro.build.characteristics property.
        if ("vivo".equalsIgnoreCase(Build.BRAND)) {
            cachedIsTablet = ("vivo".equalsIgnoreCase(SystemUtils.getManufacturer()) && SystemUtils.isPad());
        } else {
            String systemProperty = SystemPropertyUtils.getSystemProperty("ro.build.characteristics", "");
            if (!TextUtils.isEmpty(systemProperty)) {
                // Any comma-separated entry equal to tablet, tv or aiot, ignoring case, marks a
                // tablet: "tablet,nosdcard" qualifies, an empty property does not.
                for (String str : systemProperty.split(",")) {
                    if (str.equalsIgnoreCase("tablet") || str.equalsIgnoreCase("tv") || str.equalsIgnoreCase("aiot")) {
                        cachedIsTablet = true;
                    }
                }
            }
        }
        // Undetected devices are cached as false, so the property is read only once.
        if (cachedIsTablet == null) {
            cachedIsTablet = false;
        }
        return cachedIsTablet.booleanValue();
    }

    public static boolean isLargeDevice() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75303662722572L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Non-tablets are never large devices here; exempt layouts skip the rollout check.
        if (!isTabletDevice()) {
            return false;
        }
        if (isLayoutExempt()) {
            return true;
        }
        // PhoneSuffixChecker.isPercentHit with PAD_MODE_PERCENT (default 100) is evaluated once
        // and kept for the process.
        if (cachedLargeScreen == null) {
            cachedLargeScreen = Boolean.valueOf(PhoneSuffixChecker.isPercentHit(ConfigManager2.getInstance().getInt(CommonConfigKeys.PAD_MODE_PERCENT, 100)));
        }
        return cachedLargeScreen.booleanValue();
    }

    public static boolean isWidthOverThreshold() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75299367755275L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        if (!isTabletLayout()) {
            return false;
        }
        // The threshold defaults to 400dp and is read from config only while the field is still 0.
        if (sizeThreshold == 0) {
            sizeThreshold = ConfigManager2.getInstance().getInt(CommonConfigKeys.PAD_WIDTH_THRESHOLD_DP, 400);
        }
        // The comparison is strict: a content width of exactly 400dp gives false, 401dp gives
        // true.
        return SystemUtils.px2dp(getContentWidth()) > sizeThreshold;
    }

    public static boolean isFlagEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75376677167629L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return ScreenMetrics.flagEnabled;
    }

    public static boolean isCompact() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75277892918286L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return ScreenMetrics.isCompact();
    }

    public static int getContentWidth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75359497298441L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        // In tablet layout the width is ScreenMetrics' pad content width, otherwise the full
        // screen width.
        return isTabletLayout() ? ScreenMetrics.getPadContentWidth() : SystemUtils.getScreenWidth();
    }

    public static boolean shouldUseTwoPane() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 75312252657166L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Fold devices never get two panes here, whatever their size; other devices need both
        // tablet layout and a wide aspect ratio.
        if (SystemUtils.isFoldDevice()) {
            return false;
        }
        if (!isTabletLayout()) {
            return false;
        }
        return isWideScreen();
    }
}
