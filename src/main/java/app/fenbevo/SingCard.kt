/*
 * Renders a fixed-height card whose image, headline, hint and button all come from the status
 * field of the attribute's response. Each derived property re-reads the state when accessed, so
 * the body closures use the status current at evaluation time. Statuses 0 to 4 have their own
 * content, while null or any other value falls back to status-0 content. Status 3 hides the
 * button, and a click dispatches to one ButtonCallbacks handler chosen by status.
 */
package app.fenbevo

import app.rank.AuthStatusResponse
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.kuikly.core.views.fontWeightMedium

class SingCard : ComposeView<SingState, ButtonCallbacks>() {

    /**
     * Null until the attribute's state is assigned; every derived property below reads it with a
     * safe call, so null takes their else branch.
     */
    private val state: AuthStatusResponse?
        get() = getViewAttr().state

    private val imageUrl: String
        get() = when (state?.status) {
            0 -> "https://img.example/singer/status_0.png"
            1 -> "https://img.example/singer/status_1.png"
            2 -> "https://img.example/singer/status_2.png"
            3 -> "https://img.example/singer/status_3.png"
            4 -> "https://img.example/singer/status_4.png"
            else -> "https://img.example/singer/status_0.png"
        }

    /**
     * Status 3 has no case and falls to the else label, but the button showing this text is hidden
     * for status 3 anyway.
     */
    private val buttonText: String
        get() = when (state?.status) {
            0 -> "去了解"
            1 -> "改时间"
            2 -> "进房"
            4 -> "去K歌"
            else -> "去了解"
        }

    private val statusText: String
        get() = when (state?.status) {
            0 -> "成为星乐唱将，唱歌赚钱！"
            1 -> "等待完成线上试唱"
            2 -> "已到达预约试唱时间"
            3 -> "已完成试唱，等待反馈中"
            4 -> "你已成为星乐唱将"
            else -> "成为星乐唱将，唱歌赚钱！"
        }

    private val hintText: String
        get() = when (state?.status) {
            0 -> "唱将优先推荐且接单机会更多哦"
            // Only status 1 shows data from the response itself: its time value, or empty text
            // when that is null.
            1 -> state?.time ?: ""
            2 -> "请进房进行试唱"
            3 -> "约3个工作日"
            4 -> "时常更新k歌作品可以吸引更多订单"
            else -> "唱将优先推荐且接单机会更多哦"
        }

    override fun createAttr(): SingState = SingState()

    override fun createEvent(): ButtonCallbacks = ButtonCallbacks()

    override fun body(): ViewBuilder {
        // Captured because inside the nested builder lambdas the receiver is the child view, not
        // this card, so its properties and events are reached through ctx.
        val ctx = this
        return {
            attr {
                // A fixed 134-high column with vertically centred children; the 133.5-high image
                // fits inside it.
                height(134F)
                paddingLeft(20f)
                flexDirectionColumn()
                justifyContentCenter()
            }
            Image {
                attr {
                    // Absolute positioning pins the image to the top-right corner so it overlays
                    // the text column instead of taking a place in the flex flow.
                    positionAbsolute()
                    top(0.0F)
                    right(0.0F)
                    width(150.0F)
                    height(133.5F)
                    src(ctx.imageUrl)
                    resizeCover()
                }
            }
            Text {
                attr {
                    lineHeight(22.5F)
                    text(ctx.statusText)
                    color(Color(0xFF000000))
                    fontSize(16.0F)
                    fontWeightBold()
                }
            }
            Text {
                attr {
                    height(16.5F)
                    marginTop(4f)
                    text(ctx.hintText)
                    color(Color(0x99000000))
                    fontSize(12.0F)
                }
            }
            // 状态为 3 时不显示按钮
            vif({ ctx.state?.status != 3 }) {
                Button {
                    attr {
                        width(64F)
                        height(26F)
                        marginTop(12F)
                        backgroundColor(Color(0xFF000000))
                        borderRadius(2f)
                        titleAttr {
                            text(ctx.buttonText)
                            color(Color.WHITE)
                            fontSize(12F)
                            fontWeightMedium()
                        }
                    }
                    event {
                        click {
                            // Status 3 never gets here because the button is hidden; unknown or
                            // null statuses fall through and do nothing. For example, status 2
                            // invokes onShare, and a handler left null is skipped by the safe
                            // call.
                            when (ctx.state?.status) {
                                0 -> ctx.getViewEvent().onRecord?.invoke()
                                1 -> ctx.getViewEvent().onReplay?.invoke()
                                2 -> ctx.getViewEvent().onShare?.invoke()
                                4 -> ctx.getViewEvent().onReport?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}
