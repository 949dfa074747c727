/*
 * Applies parsed CSS style values to Android views: it turns size strings into integer pixels,
 * builds a GradientDrawable background from a solid or linear-gradient colour with corner radii
 * and an optional stroke, and maps display and visibility onto View visibility. Every entry point
 * is a static companion function taking a BaseBean.Props.Style. setBackgroundDrawable picks the
 * fill first, then calls setBorderRadii for corners, then adds the stroke. Size parsing falls back
 * to the given default on error, and gradient parsing logs its error and carries on.
 */
package com.zaltatro.modulekux.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import app.AppState
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.modulekux.bean.BaseBean

open class KuxComponentUtils {
    companion object {
        @JvmStatic
        private fun setBorderRadii(gradientDrawable: GradientDrawable, css: BaseBean.Props.Style) {
            // borderRadius holds radii in CSS shorthand order, while cornerRadii takes eight
            // floats, an x and y pair per corner clockwise from top-left; a list of any other
            // size, including an empty one, leaves the corners unchanged.
            when (css.borderRadius.size) {
                // One value: each corner uses its own border*Radius when above zero, else the
                // shared value; e.g. borderRadius [8] with borderTopLeftRadius 12 gives top-left
                // 12 and the other three corners 8.
                1 -> {
                    gradientDrawable.cornerRadii = floatArrayOf(
                        if (css.borderTopLeftRadius > 0) css.borderTopLeftRadius else css.borderRadius[0],
                        if (css.borderTopLeftRadius > 0) css.borderTopLeftRadius else css.borderRadius[0],
                        if (css.borderTopRightRadius > 0) css.borderTopRightRadius else css.borderRadius[0],
                        if (css.borderTopRightRadius > 0) css.borderTopRightRadius else css.borderRadius[0],
                        if (css.borderBottomRightRadius > 0) css.borderBottomRightRadius else css.borderRadius[0],
                        if (css.borderBottomRightRadius > 0) css.borderBottomRightRadius else css.borderRadius[0],
                        if (css.borderBottomLeftRadius > 0) css.borderBottomLeftRadius else css.borderRadius[0],
                        if (css.borderBottomLeftRadius > 0) css.borderBottomLeftRadius else css.borderRadius[0],
                    )
                }
                // Two values: the first for top-left and bottom-right, the second for top-right
                // and bottom-left; per-corner radii are ignored here.
                2 -> {
                    gradientDrawable.cornerRadii = floatArrayOf(
                        css.borderRadius[0],
                        css.borderRadius[0],
                        css.borderRadius[1],
                        css.borderRadius[1],
                        css.borderRadius[0],
                        css.borderRadius[0],
                        css.borderRadius[1],
                        css.borderRadius[1]
                    )
                }
                // Three values: top-left, then top-right and bottom-left sharing the second, then
                // bottom-right.
                3 -> {
                    gradientDrawable.cornerRadii = floatArrayOf(
                        css.borderRadius[0],
                        css.borderRadius[0],
                        css.borderRadius[1],
                        css.borderRadius[1],
                        css.borderRadius[2],
                        css.borderRadius[2],
                        css.borderRadius[1],
                        css.borderRadius[1]
                    )
                }
                // Four values map in order to top-left, top-right, bottom-right and bottom-left.
                4 -> {
                    gradientDrawable.cornerRadii = floatArrayOf(
                        css.borderRadius[0],
                        css.borderRadius[0],
                        css.borderRadius[1],
                        css.borderRadius[1],
                        css.borderRadius[2],
                        css.borderRadius[2],
                        css.borderRadius[3],
                        css.borderRadius[3]
                    )
                }
            }
        }

        /**
         * 将vw/vh/%/值转为数字
         **/
        @JvmStatic
        fun parseSize(rawValue: String?, defaultSize: Int): Int {
            if (rawValue == null) {
                return defaultSize
            }
            return try {
                // Units are checked in this order; e.g. "50vh" on a 2000-pixel-high screen gives
                // 1000, truncated to an integer before scaleSize.
                if (rawValue.contains("vh")) {
                    SystemUtils.scaleSize((SystemUtils.getScreenHeight(AppState.getContext()) * rawValue.replace(
                        "vh",
                        ""
                    ).toFloat() / 100).toInt().toFloat())
                } else if (rawValue.contains("vw")) {
                    SystemUtils.scaleSize((SystemUtils.getScreenWidth() * rawValue.replace(
                        "vw",
                        ""
                    ).toFloat() / 100).toInt().toFloat())
                } else if (rawValue.contains("%")) {
                    // A percentage is not taken of any parent size: "30%" passes 30 straight to
                    // scaleSize.
                    SystemUtils.scaleSize((rawValue.replace("%", "")).toFloat().toInt().toFloat())
                } else {
                    // Plain numbers are truncated and not scaled, so "12.7" becomes 12.
                    rawValue.toFloat().toInt()
                }
            } catch (e: Exception) {
                // Any text that toFloat cannot read, such as "abcvw", lands here and yields
                // defaultSize.
                DebugLog.logErrorWithTag("kugou-native", e.toString())
                defaultSize
            }
        }

        /**
         * 设置view的backgroundDrawable
         **/
        @JvmStatic
        fun setBackgroundDrawable(view: View, css: BaseBean.Props.Style) {
            val style = css.background
            // TextUtils.isEmpty is true for null, so reaching this branch makes the !! below hold.
            if (!TextUtils.isEmpty(css.background)) {
                val gradientDrawable = GradientDrawable()
                if (style!!.startsWith("linear-gradient")) {
                    try {
                        // Expects a form like "linear-gradient(to bottom, #FF0000 0%, #0000FF
                        // 100%)": the comma split gives the direction part and colour stops, and
                        // only the first two stops are read.
                        val colors = IntArray(2)
                        val splitString = style.split(",".toRegex()).toTypedArray()
                        val direction = splitString[0].split("\\(".toRegex()).toTypedArray()[1]
                        // Each stop begins with a space after its comma, so index 1 of the space
                        // split is the colour; without that space the index is wrong or missing
                        // and the catch below is reached.
                        val startColor = splitString[1].split(" ".toRegex()).toTypedArray()[1]
                        val endColor = splitString[2].split(" ".toRegex()).toTypedArray()[1]
                        colors[0] = Color.parseColor(startColor)
                        colors[1] = Color.parseColor(endColor)
                        gradientDrawable.colors = colors
                        // Only a direction ending in "to bottom" runs vertically; every other
                        // direction, angles included, runs left to right.
                        if (direction.endsWith("to bottom")) {
                            gradientDrawable.orientation =
                                GradientDrawable.Orientation.TOP_BOTTOM
                        } else {
                            gradientDrawable.orientation =
                                GradientDrawable.Orientation.LEFT_RIGHT
                        }
                    } catch (ex: Exception) {
                        // After a failure the drawable may have no colours, yet it still gets
                        // radii and stroke below.
                        DebugLog.logErrorWithTag("rendering", "渲染线性渐变背景失败$ex")
                    }
                } else {
                    // Color.parseColor throws for text it cannot read, and nothing here catches
                    // that.
                    gradientDrawable.setColor(Color.parseColor(style))
                }
                // set border_radius
                setBorderRadii(gradientDrawable, css)
                // A stroke needs both a colour and a non-zero width; e.g. width 2 with an empty
                // colour draws no border.
                if (!TextUtils.isEmpty(css.borderColor) && css.borderWidth != 0) {
                    gradientDrawable.setStroke(css.borderWidth, Color.parseColor(css.borderColor))
                }
                view.setBackgroundDrawable(gradientDrawable)
            } else {
                // With no background a transparent fill still carries corners and stroke, so a
                // view can show only a rounded outline.
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(Color.TRANSPARENT)
                // set border_radius
                setBorderRadii(gradientDrawable, css)
                if (!TextUtils.isEmpty(css.borderColor) && css.borderWidth != 0) {
                    gradientDrawable.setStroke(css.borderWidth, Color.parseColor(css.borderColor))
                }
                view.setBackgroundDrawable(gradientDrawable)
            }
        }

        /**
         * 设置View的可见性
         **/
        @JvmStatic
        fun setVisibility(view: View, css: BaseBean.Props.Style) {
            // android的visibility合display即为visibility
            if (!TextUtils.isEmpty(css.visibility) || !TextUtils.isEmpty(css.display)) {
                // Reached only when visibility or display is set, otherwise the view keeps its
                // current state; display "none" wins, and GONE drops the view from layout while
                // INVISIBLE keeps its space.
                if (TextUtils.equals(css.display, "none")) {
                    view.visibility = View.GONE
                } else {
                    if (TextUtils.equals(css.visibility, "hidden")) {
                        view.visibility = View.INVISIBLE
                    } else {
                        // Any other value, e.g. display "flex" with no visibility, makes the view
                        // VISIBLE.
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
