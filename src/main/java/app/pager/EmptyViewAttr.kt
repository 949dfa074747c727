/*
 * Holds the settings EmptyView reads through its getters, each a private field with a default.
 * Only background color, image URL, title and subtitle have setters, so the sizes and text colors
 * always keep the values below.
 */
package app.pager

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color

class EmptyViewAttr : BaseComponent2() {
    /**
     * Non-empty by default, so the image shows unless this is set to an empty string.
     */
    private var imageUrl: String = "img_defaultimg_nocontent.webp"
    private var imageSize: Float = 80f
    private var title: String = "暂无数据"
    private var titleSize: Float = 14f
    private var titleColor: Color = Color(0, 0, 0, 0.5f)
    /**
     * Empty by default, which hides the subtitle line.
     */
    private var subtitle: String = ""
    private var subtitleSize: Float = 14f
    private var subtitleColor: Color = Color(0xFF999999L)
    private var backgroundColor: Color = Color.TRANSPARENT

    public fun getBackgroundColor(): Color {
        return backgroundColor
    }
    public fun getImageUrl(): String {
        return imageUrl
    }
    public fun getTitle(): String {
        return title
    }

    public fun getImageSize(): Float {
        return imageSize
    }
    public fun getSubtitle(): String {
        return subtitle
    }

    public fun getSubtitleColor(): Color {
        return subtitleColor
    }
    public fun getSubtitleSize(): Float {
        return subtitleSize
    }
    public fun getTitleColor(): Color {
        return titleColor
    }

    public fun getTitleSize(): Float {
        return titleSize
    }

    public fun setBackgroundColor(backgroundColor: Color) {
        this.backgroundColor = backgroundColor
    }

    public fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
    }

    public fun setTitle(title: String) {
        this.title = title
    }

    public fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }
}
