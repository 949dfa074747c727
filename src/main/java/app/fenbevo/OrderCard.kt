/*
 * Renders one song-request order as a card showing the avatar, the streamer name and badge, a
 * status label with optional stars and an enter-room button, the first requested song, the price
 * and the order time. All data comes from the OrderCardState made in createAttr, read fresh
 * through the two getters. body() first works out whether the enter-room button applies and how
 * long the song title may be. It then returns a builder lambda that lays out the view tree. The
 * button's click is forwarded to onActionClick on the object made in createEvent.
 */
package app.fenbevo

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import elrelia.page.ElreliaDiangePage

/**
 * 点歌订单卡片组件
 */
class OrderCard : ComposeView<OrderCardState, OrderCardActions>() {

    /**
     * Reads the attribute object on every access, so each use sees whichever order is set at that
     * moment. By default this is OrderCardState's placeholder order, which is PENDING with
     * canEnterRoom false.
     */
    private val orderData: ElreliaDiangePage.OrderItem
        get() = getViewAttr().orderData

    /**
     * Read fresh from the attribute on each access, like orderData.
     */
    private val showActionMenu: Boolean
        get() = getViewAttr().showActionMenu

    // 超出长度的文字截断并追加省略号
    private fun ellipsize(text: String, maxLength: Int): String {
        // Text at or under the limit is returned unchanged.
        if (text.length <= maxLength) {
            return text
        }
        // Longer text keeps its first maxLength characters plus "...", so a 14-character name with
        // limit 12 comes back 15 characters long. A negative maxLength reaches this substring call
        // and throws.
        return text.substring(0, maxLength) + "..."
    }

    override fun body(): ViewBuilder {
        // 只有待演唱、演唱中的订单才可能显示进房听按钮
        val canEnterRoom = when (orderData.status) {
            // SETTLED and CANCELLED orders never get the button, whatever orderData.canEnterRoom
            // says. This value and spacingToListen are computed once per body() call, before the
            // returned builder runs.
            ElreliaDiangePage.OrderStatus.PENDING,
            ElreliaDiangePage.OrderStatus.SINGING -> orderData.canEnterRoom
            else -> false
        }

        // 点歌名称的最大显示长度：有进房听按钮时为 16，否则为 20
        val spacingToListen = if (canEnterRoom) 16 else 20

        KLog.d("OrderCard", "body() 被调用，showActionMenu=$showActionMenu")

        // The returned lambda is the view builder; its first attr block styles the card container
        // itself.
        return {
            attr {
                marginBottom(10f)
                padding(10f, 10f, 7f, 0f)
                // The negative right margin lets the card reach 2 units past its parent's right
                // edge.
                marginRight(-2f)
                borderRadius(4f)
                backgroundColor(Color(0x0F6277C0L))
            }

            KLog.d("OrderCard", "attr设置完成，showActionMenu=$showActionMenu")

            // 顶部：头像 + 主播信息
            View {
                attr {
                    flexDirectionRow()
                    justifyContentFlexEnd()
                }

                // 左侧头像
                Image {
                    attr {
                        width(50f)
                        height(50f)
                        borderRadius(2.5f)
                        src(orderData.streamerAvatar)
                        resizeCover()
                    }
                }

                // flex(1f) gives this column the row width left over after the 50-wide avatar and
                // its 10 margin.
                View {
                    attr {
                        flex(1f)
                        marginLeft(10f)
                        paddingTop(3f)
                    }

                    // 主播昵称 + 服务主播徽章
                    View {
                        attr {
                            flex(1f)
                            flexDirectionRow()
                            alignItemsCenter()
                        }

                        Text {
                            attr {
                                text(ellipsize(orderData.streamerName, 12))
                                color(Color(0xFF000000L))
                                fontSize(15f)
                                flexDirectionRow()
                            }
                        }

                        // 如果有服务主播徽章，显示在昵称右侧
                        if (orderData.vocalistIcon.isNotEmpty()) {
                            // The badge is added only when vocalistIcon is non-empty at the moment
                            // this builder runs; an empty string leaves the name alone in the row.
                            Image {
                                attr {
                                    marginLeft(4f)
                                    width(41f)
                                    height(15f)
                                    src(orderData.vocalistIcon)
                                    flexDirectionRow()
                                }
                            }
                        }
                    }

                    // 服务主播标签
                    View {
                        attr {
                            flexDirectionRow()
                            marginTop(5f)
                        }

                        View {
                            attr {
                                padding(2f, 3f, 2f, 3f)
                                backgroundColor(Color(0x1A818894L))
                                borderRadius(2f)
                            }

                            Text {
                                attr {
                                    text("服务主播")
                                    color(0xFF818894L)
                                    fontSize(9f)
                                    fontWeightBold()
                                }
                            }
                        }

                        // Empty filler that takes the remaining row width after the tag.
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                    }

                    // 右上角：订单状态、评分星级、进房听按钮
                    View {
                        // Absolutely placed at the top right of the info column, so the status
                        // block takes no space in the flow and draws over the right side of the
                        // name and tag rows.
                        attr {
                            positionAbsolute()
                            top(2f)
                            right(0f)
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentFlexEnd()
                        }

                        View {
                            attr {
                                flexDirectionColumn()
                                alignItemsFlexEnd()
                            }

                            Text {
                                attr {
                                    // There is no else branch, so this when must cover every
                                    // OrderStatus. Adding a status means adding a label here and a
                                    // colour below, or the code will not compile.
                                    text(
                                        when (orderData.status) {
                                            ElreliaDiangePage.OrderStatus.PENDING -> "待演唱"
                                            ElreliaDiangePage.OrderStatus.SINGING -> "演唱中"
                                            ElreliaDiangePage.OrderStatus.SETTLED -> "已结算"
                                            ElreliaDiangePage.OrderStatus.CANCELLED -> "取消接单"
                                        }
                                    )
                                    // PENDING and SINGING share one colour; SETTLED and CANCELLED
                                    // share another.
                                    color(
                                        when (orderData.status) {
                                            ElreliaDiangePage.OrderStatus.PENDING -> Color(0xFF9760DFL)
                                            ElreliaDiangePage.OrderStatus.SINGING -> Color(0xFF9760DFL)
                                            ElreliaDiangePage.OrderStatus.SETTLED -> Color(0xFF818894L)
                                            ElreliaDiangePage.OrderStatus.CANCELLED -> Color(0xFF818894L)
                                        }
                                    )
                                    fontSize(12f)
                                    lineHeight(16.5f)
                                }
                            }

                            // 已结算且有评分时显示 5 颗星，已得分的为实心星
                            vif({
                                // The star row appears only for SETTLED orders with a score above
                                // 0, so a settled order scored 0 shows no stars at all.
                                orderData.status == ElreliaDiangePage.OrderStatus.SETTLED && orderData.score > 0
                            }) {
                                View {
                                    attr {
                                        marginTop(4f)
                                        flexDirectionRow()
                                    }

                                    // Full stars come first, then 5 - score empty ones, so a score
                                    // of 3 gives 3 full and 2 empty. A score above 5 makes the
                                    // second count negative, and repeat then runs zero times, so a
                                    // score of 7 gives 7 full stars and no empty ones.
                                    repeat(orderData.score) {
                                        Image {
                                            attr {
                                                marginLeft(4f)
                                                src("https://assets.example/icons/star_full.png")
                                                width(14f)
                                                height(14f)
                                            }
                                        }
                                    }

                                    repeat(5 - orderData.score) {
                                        Image {
                                            attr {
                                                marginLeft(4f)
                                                src("https://assets.example/icons/star_empty.png")
                                                width(14f)
                                                height(14f)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // 进房听按钮
                        if (canEnterRoom) {
                            // Built only when body() found a PENDING or SINGING order with
                            // canEnterRoom set. Its top of 65 is measured from the status block's
                            // container, which places it below the status text.
                            Button {
                                attr {
                                    positionAbsolute()
                                    right(0f)
                                    top(65f)
                                    width(62.5f)
                                    height(25f)
                                    borderRadius(2f)
                                    backgroundLinearGradient(
                                        Direction.TO_RIGHT,
                                        ColorStop(Color(0x6C68FFL, 1f), 0f),
                                        ColorStop(Color(0x9C76FFL, 1f), 1f)
                                    )
                                }
                                event {
                                    click {
                                        // The handler comes from the event object made by
                                        // createEvent. The safe call means a tap does nothing when
                                        // onActionClick is unset.
                                        this@OrderCard.getViewEvent().onActionClick?.invoke()
                                    }
                                }
                                // A second attr block on the same button styles its title.
                                attr {
                                    titleAttr {
                                        fontWeightBold()
                                        text("进房听")
                                        color(Color.WHITE)
                                        fontSize(12f)
                                        flexDirectionRow()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 点歌名称
            Text {
                attr {
                    marginTop(8f)
                    // Only the first requested song is shown, and an empty list shows empty
                    // brackets. The limit is 16 with the button and 20 without, so an 18-character
                    // title shows 16 characters plus "..." when the button is present and stays
                    // whole otherwise.
                    text("点歌: 《${ellipsize(orderData.requestedSongs.getOrNull(0) ?: "", spacingToListen)}》")
                    color(Color(0xFF000000L))
                    fontSize(12f)
                    lineHeight(16.5f)
                }
            }

            // 星币价格
            View {
                // Right-aligns the price inside the card.
                attr {
                    flexDirectionRow()
                    justifyContentFlexEnd()
                }

                View {
                    attr {
                        flexDirectionRow()
                    }

                    Text {
                        attr {
                            // cost is shown as given, followed by the unit label. Both texts share
                            // a height and line height of 22.5, so they occupy the same line box
                            // despite font sizes of 16 and 12.
                            text(orderData.cost)
                            color(Color(0xFF9760DFL))
                            fontSize(16f)
                            height(22.5f)
                            lineHeight(22.5f)
                            flexDirectionRow()
                        }
                    }

                    Text {
                        attr {
                            text("星币")
                            color(Color(0xFF9760DFL))
                            fontSize(12f)
                            height(22.5f)
                            lineHeight(22.5f)
                            flexDirectionRow()
                        }
                    }
                }
            }

            // 分界线
            View {
                attr {
                    height(0.5f)
                    marginTop(8f)
                    // The negative right margin lets the divider run 4 units past the content's
                    // right edge.
                    marginRight(-4f)
                    marginBottom(3f)
                    backgroundColor(Color(0x14000000L))
                }
            }

            Text {
                attr {
                    marginTop(4f)
                    // orderTime is printed as given, with no formatting.
                    text("下单时间: ${orderData.orderTime}")
                    color(Color(0xFF818894L))
                    fontSize(11f)
                }
            }
        }
    }

    /**
     * Creates the object that getViewAttr() returns, which is where orderData and showActionMenu
     * are read from.
     */
    override fun createAttr(): OrderCardState {
        return OrderCardState()
    }

    /**
     * Creates the object that getViewEvent() returns, which the enter-room button's click reads.
     */
    override fun createEvent(): OrderCardActions {
        return OrderCardActions()
    }
}
