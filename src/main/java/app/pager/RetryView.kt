/*
 * Builds a retry screen from RetryViewAttr: an absolutely positioned, centered container in the
 * attributes' buttonColor that holds an optional icon, a one-line error text and an optional retry
 * button. Taps on the container and on the button both go to RetryViewEvent.onRetry. That property
 * is read inside each click handler at tap time, so a callback set after the view is built is
 * still the one called.
 */
package app.pager

import app.jalderel.common.toResource
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

/**
 * 错误重试视图。
 * - 点击整个视图或可选的重试按钮，均回调 `onRetry`。
 * - 默认文案 “加载失败，轻触屏幕重试”。
 */
class RetryView : ComposeView<RetryViewAttr, RetryViewEvent>() {
    override fun createAttr(): RetryViewAttr = RetryViewAttr()

    override fun createEvent(): RetryViewEvent = RetryViewEvent()

    override fun body(): ViewBuilder {
        // Keeps the view reachable, because inside the builder lambdas this refers to the
        // builder rather than the view.
        val retryAttr = getViewAttr()
        val retryEvent = getViewEvent()
        return {
            val s = this
            s.attr {
                opacity(1f)
                positionAbsolute()
                flex(1f)
                allCenter()
                backgroundColor(retryAttr.buttonColor)
            }
            // A plain if, checked when the builder lambda runs: an empty iconPath leaves out the
            // Image and its 10-unit margin.
            if (retryAttr.iconPath.isNotEmpty()) {
                s.Image {
                    attr {
                        size(retryAttr.iconSize, retryAttr.iconSize)
                        src(retryAttr.iconPath.toResource().resolve(pagerId))
                        resizeStretch()
                        margin(10f)
                    }
                }
            }
            s.Text {
                attr {
                    text(retryAttr.errorText)
                    fontSize(retryAttr.errorTextSize)
                    color(retryAttr.errorColor)
                    margin(20f)
                    // The error text is limited to a single line.
                    lines(1)
                }
            }
            s.event {
                click {
                    // A null onRetry makes the tap do nothing.
                    retryEvent.onRetry?.invoke()
                }
            }
            // When showRetryButton is false only the icon and text remain, and a tap on the
            // container still retries.
            if (retryAttr.showRetryButton) {
                s.View {
                    attr {
                        width(retryAttr.buttonWidth)
                        height(retryAttr.buttonHeight)
                        backgroundColor(retryAttr.retryButtonBgColor)
                        borderRadius(retryAttr.retryButtonRadius)
                        flex(1f)
                        allCenter()
                    }
                    Text {
                        attr {
                            text(retryAttr.retryText)
                            fontSize(retryAttr.retryTextSize)
                            color(retryAttr.retryTextColor)
                        }
                    }
                    // Here this is the button view, so this click handler belongs to the button
                    // rather than to the outer container.
                    this.event {
                        click {
                            retryEvent.onRetry?.invoke()
                        }
                    }
                }
            }
        }
    }
}
