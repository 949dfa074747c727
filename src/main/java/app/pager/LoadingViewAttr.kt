/*
 * Holds a loading indicator's icon size and color and its text, text size and text color, each
 * with a default; only the icon color and the text can be changed after creation.
 */
package app.pager

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color

class LoadingViewAttr : BaseComponent2() {
    private var iconSize: Float = 42f
    private var loadingText: String = "正在加载，请稍候"
    private var textSize: Float = 11f
    private var textColor: Color = Color(0xFF999999L)
    /**
     * Transparent until setIconColor is called.
     */
    private var iconColor: Color = Color.TRANSPARENT

    public fun getIconColor(): Color {
        return iconColor
    }
    public fun getTextSize(): Float {
        return textSize
    }
    public fun getIconSize(): Float {
        return iconSize
    }
    public fun getLoadingText(): String {
        return loadingText
    }
    public fun getTextColor(): Color {
        return textColor
    }

    public fun setIconColor(iconColor: Color) {
        this.iconColor = iconColor
    }

    public fun setLoadingText(loadingText: String) {
        this.loadingText = loadingText
    }

}
