/*
 * Builds a pressable view from up to four layers stacked over the root: a highlight layer, a color
 * layer scaled horizontally, an image and a text. attr() stores the caller's settings. When a
 * highlight color is set, it also registers touch-down and touch-up handlers on TouchEvents. These
 * handlers switch the observable highlightViewBgColor between that color and Color.CLEAR. The
 * highlight layer's vif condition reads that field, so the layer shows while the view is pressed
 * and is hidden while the field is CLEAR. Every layer decision in body() reads attributes through
 * ctx, so attr() should be called before the body runs.
 */
package app.jalderel.view

import app.pager2.BasePicker
import app.pager2.Color
import app.pager2.ComponentBuilder
import app.pager2.Offset
import app.pager2.Vec2
import conditional.vif
import widget.Image
import widget.Text
import widget.View

/**
 * 高亮视图组件类
 *
 * 这是一个可点击高亮的通用视图组件，当用户触摸时，视图背景颜色会发生高亮变化，
 * 为用户提供明确的视觉反馈。支持自定义高亮颜色、按比例缩放的颜色层、图片和文本内容。
 *
 * 主要特性：
 * - 触摸高亮：按下时更改背景颜色，抬起后恢复
 * - 缩放颜色层：开启后按设置的比例横向缩放一个颜色层
 * - 图片显示：在高亮视图上层叠加图片
 * - 文本显示：在高亮视图上层叠加文本内容
 */
class HighlightView2 : BasePicker<HighlightAttr, TouchEvents>() {

    /**
     * 高亮状态的背景颜色
     *
     * 这是一个被观察的属性，当触摸时背景颜色会变为此值。
     * 初始值为透明色(Color.CLEAR)，这意味着初始状态下不显示高亮效果。
     *
     * 当值发生变化时，会自动触发UI更新来反映颜色的变化。
     */
    private var highlightViewBgColor by observable(Color.CLEAR)

    /**
     * 构建高亮视图的主要函数
     *
     * 这个方法定义了视图的整体结构，包括：
     * 1. 根容器属性
     * 2. 高亮效果层
     * 3. 按比例缩放的颜色层
     * 4. 图片和文本内容
     */
    override fun body(): ComponentBuilder<*, *>.() -> Unit {
        // Inside the returned lambda, this is the ComponentBuilder, so ctx is kept to reach this
        // view's attr and its highlightViewBgColor state.
        val ctx = this
        return {
            // 设置根容器属性
            attr {
                reset()
                resetStyle()
            }

            // 配置了高亮颜色时，添加高亮效果层（仅在当前高亮色不为透明时显示）
            if (ctx.attr.highlightBgColor() != null) {
                // The outer if is decided once, when the body lambda runs. The inner condition is
                // passed as a lambda reading the observable field, so it follows the touch
                // handlers that attr() registered.
                vif({ ctx.highlightViewBgColor != Color.CLEAR }) {
                    View {
                        attr {
                            // 使用绝对定位覆盖整个父容器
                            absolutePositionAllZero()
                            // 使用当前的高亮背景颜色
                            backgroundColor(ctx.highlightViewBgColor)
                        }
                    }
                }
            }

            // 开启该功能且缩放比例不为 0 时，添加按比例缩放的颜色层
            if (ctx.attr.isAlphaVarFlag()) {
                // A scale of 0f drops the layer entirely. With overlayScale() = 0.3f and anchor
                // Offset(0f, 0f), the layer keeps full height and its width shrinks to 30% toward
                // the anchor.
                vif({ ctx.attr.overlayScale() != 0f }) {
                    View {
                        attr {
                            // 设置了颜色层颜色时才修改背景色
                            ctx.attr.overlayColor()?.let {
                                backgroundColor(it)
                            }
                            // 使用绝对定位覆盖整个父容器
                            absolutePositionAllZero()
                            // 横向按 overlayScale() 缩放，纵向保持 1
                            a(
                                scale = Vec2(ctx.attr.overlayScale(), 1f),
                                anchor = Offset(0f, 0f)
                            )
                        }
                    }
                }
            }

            // 当用户设置了图片时，在视图上层叠加图片
            ctx.attr.imageAttr()?.let { image ->
                Image { this.attr { image(this) } }
            }

            // 当用户设置了文本时，在视图上层叠加文本
            ctx.attr.textAttr()?.let {
                Text {
                    // 同时设置了图片时，文本顶部偏移 5
                    if (ctx.attr.imageAttr() != null) {
                        // The 5f top offset is set on style() before attr(it), keeping the text
                        // clear of an image above it; with no image the text gets no offset.
                        style().top(5f)
                    }
                    // 应用用户自定义的文本属性
                    attr(it)
                }
            }
        }
    }

    /**
     * 创建初始属性对象
     *
     * 重写BasePicker的方法，返回HighlightAttr实例，
     * 用于配置高亮视图的各种属性。
     *
     * @return HighlightAttr 新创建的属性对象
     */
    override fun createAttr(): HighlightAttr {
        return HighlightAttr()
    }

    /**
     * 创建初始事件对象
     *
     * 重写BasePicker的方法，返回TouchEvents实例，
     * 用于处理触摸相关的事件回调。
     *
     * @return TouchEvents 新创建的事件对象
     */
    override fun createEvent(): TouchEvents {
        return TouchEvents()
    }


    /**
     * 设置属性
     *
     * @param init 属性构建代码块
     */
    override fun attr(init: HighlightAttr.() -> Unit) {
        // super.attr(init) runs first, so highlightBgColor() reads the value the caller just set.
        // Each call with a color set adds one more down/up handler pair.
        super.attr(init)
        attr.highlightBgColor()?.let { color ->
            event {
                this.addTouchDownHandler {
                    // The color is captured when this handler is registered. If attr() is later
                    // called with a different color, both down handlers run in order, so the last
                    // one registered decides the value.
                    highlightViewBgColor = color  // 背景变为高亮颜色
                }
                this.addTouchUpHandler {
                    highlightViewBgColor = Color.CLEAR  // 恢复透明背景
                }
            }
        }
    }
}
