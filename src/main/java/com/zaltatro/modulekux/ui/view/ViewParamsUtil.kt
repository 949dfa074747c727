/*
 * Converts style values into Android view sizes and font weights, and packs touch events into JSON
 * for KuxWebViewStore. Integer sizes keep the two layout-param sentinels and send other values
 * through SystemUtils.v. String sizes handle vh, vw and % suffixes against screen dimensions or
 * SystemUtils.u. Font weights accept keywords or numbers. Apart from one compiled regex, the
 * object keeps no state.
 */
package com.zaltatro.modulekux.ui.view

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.AppState
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.DisplayUtils
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.modulekux.ui.KuxWebViewStore
import java.util.regex.Pattern
import org.json.JSONObject

object ViewParamsUtil {
    private const val TAG = "kugou-native"

    /**
     * Matches an optional minus sign followed by digits, so "700" and "-5" pass while "bold" or "
     * 700" fail. matches() requires the whole string to fit.
     */
    private val pattern = Pattern.compile("-?[0-9]+(\\\\\\\\.[0-9]+)?")

    private fun isNumber(str: String): Boolean {
        return pattern.matcher(str).matches()
    }

    @JvmStatic
    fun getWidth(width: Int, context: Context?): Int {
        var realWidth = width
        // -1 maps to MATCH_PARENT and -2 to WRAP_CONTENT, and 0 also becomes WRAP_CONTENT rather
        // than a zero size. Every other value, such as 100 or -3, is converted by SystemUtils.v
        // with the given context.
        realWidth = when (realWidth) {
            -1 -> ViewGroup.LayoutParams.MATCH_PARENT
            -2, 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> {
                (SystemUtils.v(context, realWidth.toString().toFloat()))
            }
        }
        return realWidth
    }

    @JvmStatic
    fun getHeight(height: Int, context: Context?): Int {
        var realHeight = height
        // Same mapping as getWidth: -1, -2 and 0 become layout-param constants, and any other
        // number goes through SystemUtils.v.
        realHeight = when (realHeight) {
            -1 -> ViewGroup.LayoutParams.MATCH_PARENT
            -2, 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> {
                SystemUtils.v(context, realHeight.toString().toFloat())
            }
        }
        return realHeight
    }

    @JvmStatic
    fun getFontWeight(fontWeight: String): Int {
        // 400 is returned for any string that is neither a keyword nor an accepted number.
        var realWeight = 400
        when (fontWeight) {
            "normal" -> realWeight = 400
            "bold" -> realWeight = 700
            else -> if (isNumber(fontWeight)) {
                // A digit string outside Int range, such as "99999999999", passes the pattern but
                // makes toInt throw NumberFormatException, which this method does not catch.
                val weightNumber = fontWeight.toInt()
                // Only weights from 1 to 1000 are kept: "550" gives 550, while "0", "1200" or "-5"
                // leave 400.
                if (weightNumber <= 1000 && weightNumber >= 1)
                    realWeight = weightNumber
            }
        }
        return realWeight
    }

    /**
     * 解析CSS样式中的尺寸值（支持单位：vh/vw/%）
     * @param value CSS样式字符串（maybe null）
     * @param default 解析失败时返回的默认值
     * @return 转换后的尺寸值
     */
    fun parseSize(value: String?, default: Float): Float {
        if (value == null) return default
        return try {
            // 处理百分比/视口单位（示例：24vw/31%/91vh）
            when {
                // Suffixes are tested by containment in the order vh, vw, %, and the first match
                // wins. A value holding two units still has the second after stripping, so toFloat
                // fails and default is returned.
                value.contains("vh") -> {
                    val screenHeight = SystemUtils.getScreenHeight(AppState.getContext())
                    val percent = value.replace("vh", "").toFloat()
                    // Trace: "50vh" with a screen height of 2000 gives 2000 * 50 / 100 = 1000.
                    screenHeight * percent / 100
                }

                // Width comes from SystemUtils.getScreenWidth() with no context argument, so
                // "24vw" on a width of 1000 gives 240.
                value.contains("vw") -> {
                    val screenWidth = SystemUtils.getScreenWidth()
                    val percent = value.replace("vw", "").toFloat()
                    screenWidth * percent / 100
                }

                value.contains("%") -> {
                    // The % sign is only removed, so "31%" is converted exactly like "31" and is
                    // not taken relative to any parent or screen size.
                    SystemUtils.u(value.replace("%", "").toFloat()).toFloat()
                }

                else -> {
                    // Bare numbers such as "16" or "1.5" go through SystemUtils.u, while text such
                    // as "auto" throws in toFloat and lands in the catch.
                    SystemUtils.u(value.toFloat()).toFloat()
                }
            }
        } catch (e: Exception) {
            // Any parse or lookup failure is logged with its stack trace, and the caller's default
            // is returned instead of rethrowing.
            val stackTraceString = Log.getStackTraceString(e)
            DebugLog.logErrorWithTag(TAG, "解析CSS尺寸失败: $e$stackTraceString")
            default
        }
    }

    /**
     * Builds a JSON payload from one touch event and hands it to the KuxWebViewStore instance
     * under the given page and node ids.
     */
    private fun emitOnTouchEvent(pageId: String, view: View, nodeId: String, it: MotionEvent?) {
        try {
            // A null event emits nothing.
            if (it == null) return
            val json = JSONObject()
            // action is the raw MotionEvent action int; for example, ACTION_DOWN is 0.
            json.put("action", it.action)
            // client coordinates are relative to the view that received the event and are passed
            // through DisplayUtils.pxToDp.
            json.put("clientX", DisplayUtils.pxToDp(view.context, it.x))
            json.put("clientY", DisplayUtils.pxToDp(view.context, it.y))
            // page coordinates use rawX and rawY, which are screen-relative, so they differ from
            // the client values by the view's on-screen offset.
            json.put("pageX", DisplayUtils.pxToDp(view.context, it.rawX))
            json.put("pageY", DisplayUtils.pxToDp(view.context, it.rawY))
            KuxWebViewStore.getInstance()
                .emitOnTouchEvent(pageId, nodeId, json)
        } catch (e: Exception) {
            // Failures while building or emitting are logged and not rethrown.
            val stackTraceString = Log.getStackTraceString(e)
            DebugLog.logErrorWithTag(TAG, "触发onTouch事件失败 $e $stackTraceString")
        }
    }
}
