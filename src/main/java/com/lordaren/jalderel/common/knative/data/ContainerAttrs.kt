/*
 * Turns the optional container attributes of a JalderelRouterInfo into values the window code can
 * use: flags, animation ids, size weights and a gravity. Each function accepts a null info or
 * container and falls back to a default. That default is either a parameter the caller may
 * override or a constant from JalderelRouterInfo.
 */
package com.lordaren.jalderel.common.knative.data

import android.view.Gravity
import app.brilarex.RouterAnim

/**
 * Only the exact value 1 hides the status bar; 0 or any other number keeps it.
 */
fun isHideStatus(container: JalderelRouterInfo.Container?): Boolean {
    return container?.hideStatus == 1
}

fun isStatusLight(info: JalderelRouterInfo?): Boolean {
    return info?.container?.statusLight ?: false
}

fun resolveStatusStyle(info: JalderelRouterInfo?): String {
    return info?.container?.statusStyle ?: JalderelRouterInfo.STATUS_STYLE_DEFAULT
}

fun isDimBehind(container: JalderelRouterInfo.Container?): Boolean {
    return container?.dimBehind == 1
}

fun resolveAnim(
    container: JalderelRouterInfo.Container?,
    anim: Int = RouterAnim.FROM_BOTTOM
): Int {
    var result = anim
    // A missing or unknown direction leaves anim unchanged, e.g. "slide" with the default
    // parameter still returns RouterAnim.FROM_BOTTOM.
    when (container?.direction) {
        "from-left" -> result = RouterAnim.FROM_LEFT
        "from-right" -> result = RouterAnim.FROM_RIGHT
        "from-bottom" -> result = RouterAnim.FROM_BOTTOM
        "from-top" -> result = RouterAnim.FROM_TOP
        "fade-in-out" -> result = RouterAnim.FADE_IN_OUT
    }
    return result
}

fun resolveWWeight(
    container: JalderelRouterInfo.Container?,
    weight: Float = JalderelRouterInfo.HALF_DEFAULT_WIDTH_WEIGHT
): Float {
    // A string that does not parse, such as the default "" or "abc", falls back to weight; "0.6"
    // gives 0.6f.
    return container?.wWeight?.toFloatOrNull() ?: weight
}

fun resolveHWeight(
    container: JalderelRouterInfo.Container?,
    weight: Float = JalderelRouterInfo.HALF_DEFAULT_HEIGHT_WEIGHT
): Float {
    return container?.hWeight?.toFloatOrNull() ?: weight
}

fun resolveGravity(
    container: JalderelRouterInfo.Container?,
    gravity: Int = Gravity.BOTTOM
): Int {
    var result = gravity
    // "left" and "right" map to the layout-direction-aware START and END, while "bottom_right"
    // combines BOTTOM with the absolute RIGHT.
    when (container?.gravity) {
        "center" -> result = Gravity.CENTER
        "left" -> result = Gravity.START
        "right" -> result = Gravity.END
        "top" -> result = Gravity.TOP
        "bottom" -> result = Gravity.BOTTOM
        "bottom_right" -> result = Gravity.BOTTOM or Gravity.RIGHT
    }
    return result
}
