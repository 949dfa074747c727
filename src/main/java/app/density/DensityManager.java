/*
 * On tablets, this decides at class load whether to rescale the UI and by how much. Its instances
 * then hand out Resources and Theme wrappers that apply that scale. The static initializer first
 * runs loadConfig to set enabled and the tuning parameters. It then runs applyDebugDensity to pick
 * debugScale from a stored debug value, a per-model list or a viewing-distance formula, and turns
 * debugScale into targetDensity and targetScaledDensity. AutoSizeResources reads those static
 * results through the two AutoSize methods, and messages gathered along the way are written out
 * once by flushLog.
 */
package app.density;

import app.AppState;
import app.util.DisplayUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.FloatRange;
import androidx.annotation.StyleRes;

import com.zaltatro.annotation.DontCheck;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.density.AutoSize;
import com.zaltatro.framework.setting.operator.LMFileLog;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class DensityManager implements AutoSize {
    /**
     * A scale from any source is accepted only when it lies within minScale..maxScale inclusive;
     * the remote JSON can override both bounds.
     */
    public static float maxScale = 1.5f, minScale = 0.5f;

    // 计算参数
    public static int minSmallDp = 680, baseWidth = 2560, baseHeight = 1600;
    /**
     * baseScreenSize is the reference diagonal in inches and baseDensity its density; with
     * 2560x1600 pixels and 10.95 inches, the reference works out to about 275.7 PPI.
     */
    public static float baseScreenSize = 10.95f, baseDensity = 2.25f;
    public static boolean enabled = false;
    //调节比例
    public static float debugScale = 0f;
    /**
     * Zero means no override; the static block sets both only when debugScale is positive and not
     * exactly 1.
     */
    public static float targetDensity = 0, targetScaledDensity = 0;

    /**
     * Appended to only in the foreground process and emptied after each flush.
     */
    private static StringBuilder logBuffer = new StringBuilder();

    static StringBuilder getLogBuffer() {
        return logBuffer;
    }

    private static void log(String string) {
        if (!AppState.isForeProcess()) return;
        logBuffer.append(string).append("\n");
    }

    private static void flushLog() {
        if (TextUtils.isEmpty(logBuffer)) return;
        // Writing happens on a worker thread, and the buffer is cleared there only after both
        // outputs have read it.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                LMFileLog.logInfo("density", getLogBuffer().toString());
                if (KGLog.DEBUG) {
                    Log.d("QUAN_DENSITY", getLogBuffer().toString());
                }
                getLogBuffer().setLength(0);
            }
        });
    }

    /**
     * On tablets this returns a multiplier relative to the system density; on other devices it
     * returns the system density itself.
     */
    public static float computeDensity() {
        float originDensity = Resources.getSystem().getDisplayMetrics().density;
        if (!DisplayUtils.isTabletDevice()) return originDensity;

        //分辨率
        int[] displaySize = DisplayUtils.getScreenSize();
        int displayW = displaySize[0];
        int displayH = displaySize[1];
        log("分辨率：" + displayW + "," + displayH);
        //屏幕尺寸
        float screenSize = DisplayUtils.getScreenInches();
        log("屏幕尺寸：" + screenSize);
        // 基准设备
        float baseDisplayD = (float) (Math.sqrt(Math.pow(baseWidth, 2) + Math.pow(baseHeight, 2)) / baseScreenSize);
        // 当前设备
        float currentDisplayD = (float) (Math.sqrt(Math.pow(displayW, 2) + Math.pow(displayH, 2)) / screenSize);
        log("屏幕PPI：" + currentDisplayD);

        // 观看距离
        float baseDistance = computeViewingDistance(baseScreenSize, baseDisplayD);
        float currentDistance = computeViewingDistance(screenSize, currentDisplayD);
        log("观看距离：" + currentDistance);

        // 计算目标密度
        float targetDensity = (baseDensity * ((currentDisplayD / baseDisplayD) * (currentDistance / baseDistance)));
        log("公式计算density：" + targetDensity);

        // 最小可视密度（宽/最小dp，高/最小dp）
        int minWidthDp = Math.min(displayW, displayH);
        // Keeps at least minSmallDp dp on the short side: 1600 px at a computed 2.5 leaves only
        // 640 dp, so the density drops to 1600/680 ≈ 2.353.
        if (minWidthDp / targetDensity < minSmallDp) {
            targetDensity = minWidthDp / (float) minSmallDp;
            log("控制最小短边 autoDensity " + targetDensity);
        }
        // Dividing by the system density turns the absolute target into the scale compared against
        // minScale and maxScale; 2.353 over a system density of 2.0 gives about 1.18.
        return (targetDensity / originDensity);
    }

    private static float computeViewingDistance(@FloatRange(from = 0.0) float size /*屏幕尺寸*/, @FloatRange(from = 0.0) float displayD /*屏幕PPI*/) {
        // 基于40°视角的距离
        double viewingDistance_40 = size * 1.37373871;
        log("40度视距：" + viewingDistance_40);

        // 根据视网膜最小细节状态获取距离
        double viewingDistance_Retina = (1.0f / displayD) /*inch*/ * 3437.74656725 /*arc minute*/;
        log("retina视距：" + viewingDistance_Retina);

        // 计算最终距离
        double distance = Math.max(viewingDistance_40, viewingDistance_Retina);
        double minDistance = minViewingDistance(size);
        double maxDistance = maxViewingDistance(size);
        // Clamped to 12..size×1.53884177; for 10.95 inches that range is 12..16.85, so 15.04
        // stands.
        distance = Math.min(Math.max(distance, minDistance), maxDistance);
        log("最小视距：" + minDistance + " 最大视距：" + maxDistance + " 最终视距：" + distance);
        return (float) distance;
    }

    // 最大可视距离
    private static double maxViewingDistance(@FloatRange(from = 0.0) float size) {
        return size * 1.53884177;
    }

    // 最小可视距离
    private static double minViewingDistance(@FloatRange(from = 0.0) float size) {
        return 12;
    }

    /**
     * Device and block checks stop early; then the JSON decides enabled and overrides the
     * parameters, and only then are the API, brand and model filters applied to an enabled result.
     */
    private static void loadConfig() {
        if (!DisplayUtils.isTabletDevice()) {
            enabled = false;
            return;
        }

        if (SystemUtils.isAutoDensityBlocked()) {
            enabled = false;
            return;
        }

        // With debug logging enabled, scaling is on even when no stored config exists.
        if (KGLog.isDebugEnabled()) {
            enabled = true;
        }

        DensityConfigPreference configPreference = DensityConfigPreference.INSTANCE;
        String densityConfig = configPreference.getDensityConfig();
        // Without a stored config, the parameters keep their defaults and enabled keeps the value
        // set above.
        if (TextUtils.isEmpty(densityConfig)) return;
        try {
            log("config配置：" + densityConfig);
            JSONObject jsonObject = new JSONObject(densityConfig);
            int ratio = jsonObject.optInt("ratio", 0);
            if (KGLog.isDebugEnabled()) {
                enabled = true;
            } else if (ratio == 0) {
                enabled = false;
            } else if (ratio == 100) {
                enabled = true;
            } else {
                int r = configPreference.getRandom();
                // This is a percentage rollout: with a ratio of 30, stored random values whose
                // remainder mod 100 falls in 0..29 turn scaling on.
                enabled = (r % 100) < ratio;
            }

            // Parameters are read after the rollout decision but before the debug-scale check
            // below, so that check uses the configured range.
            maxScale = (float) jsonObject.optDouble("maxScale", maxScale);
            minScale = (float) jsonObject.optDouble("minScale", minScale);
            minSmallDp = jsonObject.optInt("minSmallDp", minSmallDp);
            baseWidth = jsonObject.optInt("baseWidth", baseWidth);
            baseHeight = jsonObject.optInt("baseHeight", baseHeight);
            baseScreenSize = (float) jsonObject.optDouble("baseScreenSize", baseScreenSize);
            baseDensity = (float) jsonObject.optDouble("baseDensity", baseDensity);

            if (!enabled) {
                // A valid, locally stored debug scale turns scaling on even for devices the
                // rollout left out.
                float localDebugScale = configPreference.getDebugScale();
                enabled = localDebugScale > 0 && (localDebugScale >= minScale && localDebugScale <= maxScale);
            }

            // 系统版本判断
            if (enabled) {
                int minApi = jsonObject.optInt("minApi", 30);
                // The API level is floored at 30, so a config asking for a lower minimum still
                // requires 30.
                if (minApi < 30) {
                    minApi = 30;
                }
                enabled = Build.VERSION.SDK_INT >= minApi;
            }

            //品牌黑名单
            if (enabled) {
                String brandBlackList = jsonObject.optString("brandBlacklist");
                if (!TextUtils.isEmpty(brandBlackList)) {
                    String[] split = brandBlackList.split(",");
                    String brand = Build.BRAND.toLowerCase();
                    for (String s : split) {
                        // Matches are exact and case-insensitive against comma-separated entries,
                        // so "pad" does not match the brand "padx".
                        if (TextUtils.equals(s.toLowerCase(), brand)) {
                            enabled = false;
                            break;
                        }
                    }
                }
            }

            //设备黑名单
            if (enabled) {
                String blackList = jsonObject.optString("blacklist");
                if (!TextUtils.isEmpty(blackList)) {
                    String[] split = blackList.split(",");
                    String model = Build.MODEL.toLowerCase();
                    for (String s : split) {
                        if (TextUtils.equals(s.toLowerCase(), model)) {
                            enabled = false;
                            return;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A malformed config is logged, and enabled and the parameters stay as far as they had
            // been set before the failure.
            KGLog.logException(e);
        }
    }

    /**
     * Picks debugScale from the first valid source: the locally stored debug scale, then the
     * per-model list, then computeDensity; a value is valid when it is positive and within
     * minScale..maxScale.
     */
    private static void applyDebugDensity() {
        if (!enabled) return;

        //优先：debug配置
        DensityConfigPreference configPreference = DensityConfigPreference.INSTANCE;
        float localDebugScale = configPreference.getDebugScale();
        boolean localDebugSuccess = localDebugScale > 0 && (localDebugScale >= minScale && localDebugScale <= maxScale);
        if (localDebugSuccess) {
            debugScale = localDebugScale;
            log("使用debug配置：" + debugScale);
            return;
        }

        //优先：config配置
        String densityModelConfigString = configPreference.getDensityModelList();
        float densityModelConfig = 0f;
        // contains is only a quick filter; the exact comparison below still requires a
        // "MODEL:scale" entry whose model part equals Build.MODEL.
        if (densityModelConfigString.contains(Build.MODEL)) {
            String targetString = densityModelConfigString;
            String[] split = targetString.split(",");
            for (String s : split) {
                String[] split1 = s.split(":");
                if (split1.length == 2 && Build.MODEL.equals(split1[0])) {
                    try {
                        densityModelConfig = Float.parseFloat(split1[1]);
                    } catch (Exception e) {
                        KGLog.reportError(e);
                    }
                    // The first entry naming this model ends the scan even if its number fails to
                    // parse, which leaves densityModelConfig at 0.
                    break;
                }
            }
        }

        boolean configSuccess = densityModelConfig > 0 && (densityModelConfig >= minScale && densityModelConfig <= maxScale);
        if (configSuccess) {
            debugScale = densityModelConfig;
            log("使用config配置：" + debugScale);
            return;
        }

        //尝试：默认配置
        float mScale = computeDensity();
        // An out-of-range computed scale leaves debugScale at 0, which the static block treats as
        // no change.
        boolean modelSuccess = mScale > 0 && (mScale >= minScale && mScale <= maxScale);
        if (modelSuccess) {
            debugScale = mScale;
        }

        // Values within 1% of 1 snap to exactly 1 so the static block skips rescaling; 1.006
        // becomes 1.
        if (debugScale > 0.99 && debugScale < 1.01) debugScale = 1f;
        log("使用公式计算：" + debugScale);
    }

    static {
        loadConfig();
        applyDebugDensity();
        if (debugScale > 0 && debugScale != 1f) {
            DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
            float sourceScale = systemMetrics.density;
            targetDensity = sourceScale * debugScale;
            // Scaled density keeps the system font-scale ratio: density 2.0, scaledDensity 2.2 and
            // debugScale 1.2 give 2.4 and 2.64.
            targetScaledDensity = targetDensity * (systemMetrics.scaledDensity / sourceScale);
            log("修改显示比例 修改前：" + systemMetrics.density + " 修改后：" + targetDensity);
        }
        flushLog();
    }

    /**
     * Used only to tag the log line written when a new wrapper is created.
     */
    private final int type;

    public DensityManager(@DontCheck int type) {
        this.type = type;
    }

    /**
     * True when scaling is off, or when debugScale is non-positive or exactly 1; every wrapping
     * method then returns its input unchanged.
     */
    public static boolean isDensityDefault() {
        if (enabled) {
            return debugScale <= 0 || debugScale == 1;
        }
        return true;
    }

    /**
     * Keyed weakly by AssetManager, so one wrapper is reused per asset set and can be dropped once
     * those assets are no longer referenced.
     */
    private WeakHashMap<AssetManager, Resources> resourcesCache;

    /**
     * Keyed weakly by the wrapper Resources; each value is the theme created for that wrapper.
     */
    private WeakHashMap<Resources, Resources.Theme> themeCache;
    /**
     * The last style passed to setThemeStyle, applied to every theme that applyThemeCached
     * returns; it is 0 until set.
     */
    private int appliedStyle;

    @Override
    public float getAutoSizeWidth() {
        return targetScaledDensity;
    }

    @Override
    public float getAutoSizeHeight() {
        return targetDensity;
    }

    public Resources wrapResources(Resources resources) {
        // An already-wrapped instance is returned as is, so wrappers never nest.
        if (isDensityDefault() || resources == null || resources instanceof AutoSizeResources) {
            return resources;
        }

        if (resourcesCache == null) {
            resourcesCache = new WeakHashMap<>(2);
        }
        AssetManager assets = resources.getAssets();
        Resources resourceWrapper = resourcesCache.get(assets);
        if (null == resourceWrapper) {
            resourceWrapper = new AutoSizeResources(resources, this);
            resourcesCache.put(assets, resourceWrapper);

            Log.i("Density", String.format("source:%s, assets:%s, resource:%s, resourceWrapper:%s", this.type, assets, resources, resourceWrapper));
        }
        return resourceWrapper;
    }

    public Resources.Theme obtainTheme(Context context, Resources.Theme theme) {
        if (isDensityDefault() || theme == null || context == null) {
            return theme;
        }

        // Lookup happens under the wrapper, so contexts that share an AssetManager share one
        // theme.
        Resources resources = wrapResources(context.getResources());
        Resources.Theme resourceTheme = null;
        if (themeCache != null) {
            resourceTheme = themeCache.get(resources);
        }
        if (resourceTheme != null) {
            return resourceTheme;
        }

        return applyThemeCached(resources, theme);
    }

    private Resources.Theme applyThemeCached(Resources resources, Resources.Theme sourceTheme) {
        if (themeCache == null) {
            themeCache = new WeakHashMap<>(2);
        }
        Resources.Theme autoSizeTheme = themeCache.get(resources);
        // A new theme copies sourceTheme's attributes before the style is applied; a cached theme
        // keeps its attributes and only gets the style again.
        boolean shouldApplyStyle = autoSizeTheme == null;
        if (shouldApplyStyle) {
            autoSizeTheme = resources.newTheme();
            if (sourceTheme != null) {
                autoSizeTheme.setTo(sourceTheme);
            }
            themeCache.put(resources, autoSizeTheme);
        }
        // The style is applied with force set to true, so its values override those copied from
        // sourceTheme.
        applyStyle(autoSizeTheme, appliedStyle, shouldApplyStyle);
        return autoSizeTheme;
    }

    public void setThemeStyle(Context context, Resources.Theme theme, @StyleRes int autoSizeStyleRes) {
        if (isDensityDefault() || theme == null || context == null) {
            return;
        }

        // Re-applying happens only when the style id changes; passing the same id again does
        // nothing.
        if (appliedStyle != autoSizeStyleRes) {
            this.appliedStyle = autoSizeStyleRes;
            applyThemeCached(wrapResources(context.getResources()), theme);
        }
    }

    private void applyStyle(Resources.Theme autoSizeTheme, @StyleRes int autoSizeStyleRes, boolean shouldApplyStyle) {
        autoSizeTheme.applyStyle(autoSizeStyleRes, true);
    }
}
