/*
 * Decides layout direction once from the resources' locale and caches it, exposing the answer as a
 * property and as a text-direction heuristic. The cache persists until clearLayoutDirectionFlag
 * resets it.
 */
package com.lordaren.karaoke.lib.lib_util.layout

import android.text.TextDirectionHeuristic
import android.view.View
import androidx.core.text.TextUtilsCompat
import com.lordaren.karaoke.lib.lib_util.Global

/**
 * 布局辅助工具类
 *
 */
object LayoutUtils {
    /**
     * Cached locale check; null means it is not yet computed, and the next isRtl read recomputes
     * it.
     */
    private var isRTL: Boolean? = null
    private var isSupportRTL: Boolean? = null

    /**
     * @return 是否支持RTL
     */
    fun getIsSupportRtl(): Boolean {
        // The first call stores true and nothing else in this object assigns the field, so this
        // always returns true.
        if (isSupportRTL == null) {
            isSupportRTL = true
        }
        return isSupportRTL!!
    }

    /**
     * 支持RTL布局，必须调用本方法判断，只要返回true,就要按RTL布局处理，不能直接用系统提供的RTL判断
     * @return 返回true需要按RTL布局， false: 都LTR布局处理
     */
    val isRtl: Boolean
        /**
         * Synchronized together with clearLayoutDirectionFlag, so a reset cannot interleave with
         * the check and the write to the cache.
         */
        @Synchronized get() {
            if (isRTL == null) {
                // Because the result is cached, a later locale change is not seen until
                // clearLayoutDirectionFlag is called.
                isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Global.getResources().configuration.locale) == View.LAYOUT_DIRECTION_RTL
            }
            return isRTL!!
        }

    /**
     * Ignores the text and range passed in and answers from the locale-based isRtl, so every text
     * gets the same direction.
     */
    val LOCALE_HEURISTIC: TextDirectionHeuristic = object : TextDirectionHeuristic {
        override fun isRtl(array: CharArray, start: Int, end: Int): Boolean {
            return isRtl
        }

        override fun isRtl(cs: CharSequence, start: Int, end: Int): Boolean {
            return isRtl
        }
    }

    /**
     * 用于清除当前的RTL和LTR标志位
     */
    @Synchronized
    fun clearLayoutDirectionFlag() {
        // Only the direction cache is reset; isSupportRTL keeps its value.
        isRTL = null
    }
}
