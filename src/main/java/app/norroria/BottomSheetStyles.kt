package app.norroria

import com.zaltatro.common.R

/**
 * 半屏弹窗样式映射。
 * 将业务层的样式标识映射为 Android 底层的样式资源 ID。
 */
object BottomSheetStyles {
    /** 样式标识与 Android R.style 的映射。 */
    private val STYLE_MAP: Map<String, Int> = mapOf(
        "fullscreen_sheet" to R.style.JalderelFullscreenBottomSheetStyle,
        "transparent_sheet" to R.style.JalderelTranslucentBottomSheetStyle
    )

    /**
     * 根据样式标识查找对应的 Android 样式资源 ID。
     *
     * @param name 业务层的样式标识
     * @return 对应的 R.style 资源 ID，找不到时返回 null
     */
    fun findStyle(name: String): Int? = STYLE_MAP[name]
}
