package app.pager

import app.condition.ListenerGroup
import app.jalderel.common.toResource
import app.pager2.BasePicker
import app.pager2.ComponentBuilder
import app.ui.ImageBuilder2
import app.ui.TextBuilder2
import app.ui.ViewBuilder
import app.ui.ViewBuilder2

/**
 * 导航栏：标题栏与可选的返回按钮。
 * - `backDisable2` 为 false 时显示返回按钮，点击触发 `backAction`。
 */
class PlaceholderView : BasePicker<NavBarAttributes, NavBackAction>() {
    override fun createAttr(): NavBarAttributes = NavBarAttributes()

    override fun createEvent(): NavBackAction = NavBackAction()

    override fun body(): ComponentBuilder<*, *>.() -> Unit {
        val ctx = this
        // The outer view holds the title bar first; the back row follows it only when enabled.
        return {

            ViewBuilder2.view(this) {
                ViewBuilder2.view(this) {
                    titleBar()
                }
                // The back row is built only while the condition holds, that is when backDisable2
                // is false.
                ListenerGroup.vif(this, {
                    !ctx.attr.backDisable2
                }) {
                    ViewBuilder2.view(this) {
                        attr {
                            background(ctx.theme().primary())
                            padding(0f, 0f)
                            height(60f)
                            flex()
                            center()
                            borderRadius(12f)
                        }
                        // A 36 by 36 tap area around the 10 by 17 icon makes the back button
                        // easier to hit.
                        ViewBuilder2.view(this) {
                            attr {
                                size(36f, 36f)
                                flex()
                                center()
                            }
                            event {
                                onClick {
                                    // With no backAction set, tapping the back area does nothing.
                                    ctx.event.backAction?.invoke()
                                }
                            }
                            ImageBuilder2.image(this) {
                                attr {
                                    size(10f, 17f)
                                    src(ctx.attr.backIconName2.toResource())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun ViewBuilder.titleBar() {
        // Qualified this, because inside this extension a plain this is the ViewBuilder receiver.
        val ctx = this@PlaceholderView
        this.attr {
            // The bar width is the theme's primary() value plus 44, the same 44 as the inner title
            // row width.
            width(ctx.theme().primary() + 44)
            // The top margin comes from backgroundOpacity, so changing that value moves the bar
            // vertically.
            this.marginTop(ctx.attr.backgroundOpacity)
            this.backgroundColor(ctx.attr.backgroundColor2)
        }
        ViewBuilder2.view(this) {
            attr {
                // The title is indented by the same primary() value that the bar width adds.
                marginLeft(ctx.theme().primary())
                width(44f)
                row()
            }
            TextBuilder2.text(this) {
                attr {
                    text(ctx.attr.title2)
                    textColor(ctx.attr.titleColor2)
                    fontSize(17f)
                    bold()
                }
            }
        }
    }
}
