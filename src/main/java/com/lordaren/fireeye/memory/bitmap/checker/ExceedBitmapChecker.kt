/*
 * Flags a drawable whose pixel count is at least a factor times the view's area and whose
 * allocated bytes exceed the configured size threshold. The factor comes from config but is
 * floored at DEFAULT_MIN_EXCEED_FACTOR.
 */
package com.lordaren.fireeye.memory.bitmap.checker

import android.view.View
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.bitmap.datainfo.DrawableInfo

/**
 * @desc：图片尺寸超出控件尺寸的一定倍数，且其大小超出阈值
 */
class ExceedBitmapChecker : IBitmapChecker {
    override fun check(view: View?, info: DrawableInfo?): Boolean {
        return ((view != null) && (view.width > 0) && (view.height > 0)
                && (info != null) && (info.width * info.height) >= view.width * view.height * getThreshold()
                && info.allocatedByteSize > MemoryManager.config.exceedInvisibleBitmapSizeThreshold)
    }

    /**
     * For example, a 100x100 view with factor 1.2 needs at least 12000 pixels, so a 110x110 image
     * (12100) passes.
     */
    override fun getThreshold(): Float {
        val factor = MemoryManager.config.exceedBitmapThresholdFactor
        return if (factor < DEFAULT_MIN_EXCEED_FACTOR) DEFAULT_MIN_EXCEED_FACTOR else factor
    }

    companion object {
        private const val DEFAULT_MIN_EXCEED_FACTOR = 1.2f
    }
}
