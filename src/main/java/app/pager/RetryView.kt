package app.pager

import app.jalderel.common.toResource
import app.pager2.BasePicker
import app.pager2.ComponentBuilder
import app.ui.ImageBuilder2
import app.ui.TextBuilder2
import app.ui.ViewBuilder2

/**
 * 错误重试视图。
 * - 点击整个视图或可选的重试按钮，均回调 `onRetry`。
 * - 默认文案 “加载失败，轻触屏幕重试”。
 */
class RetryView : BasePicker<RetryViewAttr, RetryViewEvent>() {
    override fun createAttr(): RetryViewAttr = RetryViewAttr()

    override fun createEvent(): RetryViewEvent = RetryViewEvent()

    override fun body(): ComponentBuilder<*, *>.() -> Unit {
        // Keeps the picker reachable, because inside the builder lambdas this refers to the
        // builder rather than the picker.
        val ctx = this
        return {
            val s = this
            s.attr {
                opacity(1f)
                absolute()
                flex()
                center()
                backgroundColor(ctx.attr.buttonColor)
            }
            // An empty iconPath skips the image, so no empty resource is loaded.
            if (ctx.attr.iconPath.isNotEmpty()) {
                ImageBuilder2.image(s) {
                    attr {
                        size(ctx.attr.iconSize, ctx.attr.iconSize)
                        src(ctx.attr.iconPath.toResource())
                        fill()
                        margin(10f)
                    }
                }
            }
            TextBuilder2.text(s) {
                attr {
                    text(ctx.attr.errorText)
                    fontSize(ctx.attr.errorTextSize)
                    textColor(ctx.attr.errorColor)
                    margin(20f)
                    // The text is kept to one line, so a long errorText does not push the button
                    // down.
                    singleLine()
                }
            }
            // The whole view is clickable, which is why the default text tells the user to tap the
            // screen.
            s.event {
                onClick {
                    ctx.event.onRetry?.invoke()
                }
            }
            // The button has its own click handler that also calls onRetry, so both targets behave
            // the same.
            if (ctx.attr.showRetryButton) {
                ViewBuilder2.view(s) {
                    attr {
                        width(ctx.attr.buttonHeight)
                        height(ctx.attr.buttonWidth)
                        backgroundColor(ctx.attr.retryButtonBgColor)
                        cornerRadius(ctx.attr.retryButtonRadius)
                        flex()
                        center()
                    }
                    TextBuilder2.text(this) {
                        attr {
                            text(ctx.attr.retryText)
                            fontSize(ctx.attr.retryTextSize)
                            textColor(ctx.attr.retryTextColor)
                        }
                    }
                    // Calls the same onRetry as the outer view, so a button tap has the same
                    // effect as a tap on the screen.
                    this.event {
                        onClick {
                            ctx.event.onRetry?.invoke()
                        }
                    }
                }
            }
        }
    }
}
