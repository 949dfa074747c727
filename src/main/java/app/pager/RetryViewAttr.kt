/*
 * Holds the styling that RetryView reads: icon, error text, container color and retry button.
 * errorText, buttonColor, showRetryButton and retryText can be set by callers. Every other field
 * has a private setter, so it keeps its default outside this class.
 */
package app.pager

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color

/**
 * 重试视图的属性：默认图标、文案与按钮样式。
 */
class RetryViewAttr : BaseComponent2() {
    // 图标资源
    var iconPath: String = "img_defaultimg_nonetwork.webp"
        private set
    var iconSize: Float = 80f
        private set

    // 错误文案
    var errorText: String = "加载失败，轻触屏幕重试"
    var errorTextSize: Float = 14f
        private set
    /**
     * Black at half opacity.
     */
    var errorColor: Color = Color(0, 0, 0, 0.5f)
        private set

    // 重试按钮
    var buttonColor: Color = Color.TRANSPARENT
    var showRetryButton: Boolean = true
    var retryText: String = "重试"
    var retryTextSize: Float  = 14f
        private set
    var retryTextColor: Color = Color.WHITE
        private set
    var buttonHeight: Float = 40f
        private set
    var buttonWidth: Float = 100f
        private set
    var retryButtonBgColor: Color = Color(0xFF00C2A8L)
        private set
    var retryButtonRadius: Float = 20f
        private set
}
