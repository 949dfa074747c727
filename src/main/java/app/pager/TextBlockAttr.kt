/*
 * Holds settings for a text block: offsets, gaps, text, colors, font size and alignment.
 * baseOffset, alignment and maxLines have private setters, so they keep their defaults outside
 * this class.
 */
package app.pager

import app.pager2.BaseComponent2
import com.tencent.kuikly.core.base.Color
import layout.SliderEvent

/**
 * 文本块属性。
 * - 布局参数：topOffset/leftOffset；文本样式参数：text/textColor/fontSize。
 */
class TextBlockAttr : BaseComponent2() {
    var topOffset: Float = 0f
    var leftOffset: Float = 0f
    var spacing: Float = 8f
    // 文本内容
    var text: String = ""
    // 文本颜色
    var textColor: Color = Color(0xFFFFFFFFL)
    // 字体大小
    var fontSize: Float = 14f
    // 基线偏移
    var baseOffset: Float = 0f
        private set
    // 对齐方式
    var alignment: TextAlignment = TextAlignment.LEFT
        private set
    // 最大行数
    var maxLines: Int = 3
        private set
    // 次要文本颜色
    var secondaryColor: Color = Color(0xFF3C3C3CL)
    var verticalAlign: VerticalAlign = VerticalAlign.TOP
    /**
     * Padding is a SliderEvent built from four zeros.
     */
    var padding = SliderEvent(0f, 0f, 0f, 0f)
    var bodyGap: Float = 12f
    var headerGap: Float = 6f
}
