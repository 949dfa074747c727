/*
 * Flags a drawable held by a view that is INVISIBLE or GONE when its allocated bytes exceed
 * exceedInvisibleBitmapSizeThreshold, the same limit ExceedBitmapChecker uses.
 */
package com.lordaren.fireeye.memory.bitmap.checker

import android.view.View
import com.lordaren.fireeye.memory.MemoryManager
import com.lordaren.fireeye.memory.bitmap.datainfo.DrawableInfo

/**
 * @desc：不可见图片检测
 */
class InvisibleBitmapChecker : IBitmapChecker {
    override fun check(view: View?, info: DrawableInfo?): Boolean {
        return ((view != null) && (info != null)
                && (view.visibility != View.VISIBLE) && info.allocatedByteSize > getThreshold().toInt())
    }

    override fun getThreshold(): Float {
        // check converts this back to Int, dropping any fraction.
        return MemoryManager.config.exceedInvisibleBitmapSizeThreshold.toFloat()
    }
}
