/*
 * Wraps a Resources object so that app-defined dimensions are converted with a density supplied by
 * an AutoSize provider. Framework resources, the configuration and configuration updates go
 * through the wrapped instance. getDisplayMetrics is where the target values are written, and all
 * three dimension getters convert through it. When a config flag is on, getDrawableForDensity
 * records each drawable id into a StatBatch before loading the drawable normally.
 */
package app.density;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.density.AutoSize;

import config3.ConfigManager2;

public class AutoSizeResources extends Resources {
    /**
     * Supplies the target density through getAutoSizeHeight and the target scaled density through
     * getAutoSizeWidth; a value of zero or less leaves the matching metric untouched.
     */
    private final AutoSize autoSize;
    private final Resources baseResources;
    /**
     * Receives drawable ids only while the drawableResourceReport flag reads true; StatBatch
     * decides itself when to send them.
     */
    private StatBatch statBatch;

    public AutoSizeResources(Resources baseResources, @NonNull AutoSize mAutoSize) {
        // Starts from the base instance's assets, metrics and configuration so lookups resolve
        // against the same package and qualifiers.
        super(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration());
        this.autoSize = mAutoSize;
        this.baseResources = baseResources;
        this.statBatch = new StatBatch();
    }

    /**
     * Passing true resolves references, so a dimen that points to another dimen yields the final
     * TYPE_DIMENSION value.
     */
    private TypedValue resolveValue(@IntRange(from = Integer.MIN_VALUE) int id) {
        TypedValue outValue = new TypedValue();
        getValue(id, outValue, true);
        return outValue;
    }

    /**
     * Ids whose package name starts with "android" keep the unscaled density; an unknown id makes
     * getResourcePackageName throw NotFoundException before any scaling.
     */
    private boolean isAndroidResource(@IntRange(from = Integer.MIN_VALUE) int id) {
        String packageName = baseResources.getResourcePackageName(id);
        return packageName != null && packageName.startsWith("android");
    }

    @Override
    public Configuration getConfiguration() {
        return baseResources.getConfiguration();
    }

    @Override
    public float getDimension(@IntRange(from = Integer.MIN_VALUE) int id) throws NotFoundException {
        if (isAndroidResource(id)) {
            return baseResources.getDimension(id);
        }

        final TypedValue value = resolveValue(id);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // Converting here instead of calling super makes the result use the overridden
            // metrics; for example, 10dp at a target density of 2.4 gives 24.0 instead of 20.0 at
            // 2.0.
            return TypedValue.complexToDimension(value.data, getDisplayMetrics());
        }

        throw new Resources.NotFoundException("Resource ID #0x" + Integer.toHexString(id)
                + " type #0x" + Integer.toHexString(value.type) + " is not valid");
    }

    @Override
    public int getDimensionPixelOffset(@IntRange(from = Integer.MIN_VALUE) int id) throws NotFoundException {
        if (isAndroidResource(id)) {
            return baseResources.getDimensionPixelOffset(id);
        }

        final TypedValue value = resolveValue(id);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // The offset variant truncates: 10.5dp at 2.4 is 25.2 and is returned as 25.
            return TypedValue.complexToDimensionPixelOffset(value.data, getDisplayMetrics());
        }

        throw new Resources.NotFoundException("Resource ID #0x" + Integer.toHexString(id)
                + " type #0x" + Integer.toHexString(value.type) + " is not valid");
    }

    @Override
    public int getDimensionPixelSize(@IntRange(from = Integer.MIN_VALUE) int id) throws NotFoundException {
        if (isAndroidResource(id)) {
            return baseResources.getDimensionPixelSize(id);
        }

        final TypedValue value = resolveValue(id);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // The size variant rounds and never returns 0 for a non-zero dimension; 10.5dp at 2.4
            // gives 25.
            return TypedValue.complexToDimensionPixelSize(value.data, getDisplayMetrics());
        }

        throw new NotFoundException("Resource ID #0x" + Integer.toHexString(id)
                + " type #0x" + Integer.toHexString(value.type) + " is not valid");
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        // The target values are written into the metrics object returned by the base instance; no
        // new object is built here.
        DisplayMetrics displayMetrics = baseResources.getDisplayMetrics();
        float targetHeightDensity = autoSize.getAutoSizeHeight();
        if (targetHeightDensity > 0) {
            displayMetrics.density = targetHeightDensity;
            // densityDpi follows the density on the 160 dpi baseline, so a target of 2.4 sets 384.
            displayMetrics.densityDpi = (int) (160 * targetHeightDensity);
        }
        float targetWidthDensity = autoSize.getAutoSizeWidth();
        if (targetWidthDensity > 0) {
            displayMetrics.scaledDensity = targetWidthDensity;
        }
        return displayMetrics;
    }

    @Nullable
    @Override
    public Drawable getDrawableForDensity(int id, int density, @Nullable Theme theme) {
        // The flag is read on every call, so switching it takes effect on the next drawable load
        // without recreating the wrapper.
        if (ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.drawableResourceReport)) {
            try {
                statBatch.add(String.valueOf(id));
            } catch (Exception e) {
                // A failure while recording is reported and swallowed, so the drawable is still
                // returned.
                KGLog.reportError(e);
            }
        }
        return super.getDrawableForDensity(id, density, theme);
    }

    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        super.updateConfiguration(config, metrics);
        // A call that arrives during the superclass constructor finds baseResources still null, so
        // the check guards that case; after construction, both instances receive the same
        // configuration.
        if (baseResources != null) {
            baseResources.updateConfiguration(config, metrics);
        }
    }
}
