package com.lordaren.fireeye.memory.bitmap.checker

import android.view.View
import com.lordaren.fireeye.memory.bitmap.datainfo.DrawableInfo

/** Tells whether a view's bitmap is one to report. */
interface IBitmapChecker {
    /**
     * Both arguments may be null; true marks the view's bitmap as one to report.
     */
    fun check(view: View?, info: DrawableInfo?): Boolean
    fun getThreshold(): Float
}
