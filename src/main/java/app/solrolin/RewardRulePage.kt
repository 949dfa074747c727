/*
 * Shows a white panel with rounded top corners: a title header, a list of rule entries taken from
 * the page parameters, and a button row. created() fills the observable dataList and reads the
 * bottom safe-area height from the params. body() then splits the device height into a 64 header,
 * a list area and a 65 button row. vforIndex draws each NoticeContent as a bold title, a grey
 * message and a spacer. Tapping the button asks bridgeModule to open another page.
 */
package app.solrolin

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.WaterfallList
import com.tencent.kuikly.core.views.compose.Button
import dialog.BasePager
import dialog.bridgeModule

class RewardRulePage : BasePager() {

    /**
     * Observable, so vforIndex re-renders the list whenever entries are added here.
     */
    private val dataList by observableList<NoticeContent>()

    /**
     * Stays 0.0 when the params omit the key, so the list then fills all height left after the
     * header and button row.
     */
    private var safeAreaBottomHeight: Double = 0.0

    override fun created() {
        super.created()
        pageInfo?.params?.run {
            // Read before body runs, because listHeight is computed once from this value and
            // does not update later.
            safeAreaBottomHeight = optDouble("safe_area_bottom_height", 0.0)
            // Each rule item carries a title and a message
            optJSONArray("rules")?.run {
                // If "rules" is absent, this block is skipped and the list stays empty; only the
                // header and button are drawn.
                val size = length()
                for (i in 0 until size) {
                    val itemJson = opt(i) as JSONObject
                    dataList.add(NoticeContent().apply {
                        // A missing title or message becomes an empty string rather than null, so
                        // the Text views always get a value.
                        title = itemJson.optString("title", "")
                        message = itemJson.optString("message", "")
                    })
                }
            }
        }
    }


    override fun body(): ViewBuilder {
        val headerHeight = 64f
        val buttonRowHeight = 65f
        // Example: deviceHeight 800 and a safe area of 34 give 800 - 64 - 65 - 34 = 637 for the
        // list. The three areas plus the safe area then add up to the full device height.
        val listHeight = pagerData.deviceHeight - headerHeight - buttonRowHeight - safeAreaBottomHeight.toFloat()
        return {
            attr {
                backgroundColor(Color.WHITE)
                flexDirectionColumn()
                allCenter()
                // Only the top-left and top-right corners are rounded, which fits a panel anchored
                // to the bottom edge.
                borderRadius(10f, 10f, 0f, 0f)
            }
            View {
                attr {
                    allCenter()
                }

                // 顶部标题
                View {
                    attr {
                        height(headerHeight)
                        width(pagerData.deviceWidth)
                    }
                    Text {
                        attr {
                            lineHeight(20f)
                            width(pagerData.deviceWidth)
                            text("悬赏规则")
                            fontSize(18f)
                            color(Color.BLACK)
                            fontWeightBold()
                            textAlignCenter()
                        }
                    }
                }

                // 中间列表区域
                WaterfallList {
                    attr {
                        showScrollerIndicator(false)
                        // Scrolling and bounce are off, so the list only shows what fits in
                        // listHeight.
                        scrollEnable(false)
                        bouncesEnable(false)
                        // All items sit in a single vertical column.
                        columnCount(1)
                        lineSpacing(4f)
                        listWidth(pagerData.deviceWidth)
                        // The two 45f side paddings total 90, which is why each item below is
                        // deviceWidth - 90 wide.
                        contentPadding(0f, 45f, 5f, 45f)
                        height(listHeight)
                    }
                    // Only the item is used; the index and the third argument are ignored.
                    vforIndex({ dataList }) { item, _, _ ->
                        // 标题
                        Text {
                            attr {
                                text(item.title)
                                fontSize(15f)
                                color(Color(0xFF333333))
                                fontWeightBold()
                                // Example: on a 375-wide device, titles and messages wrap within
                                // 285.
                                width(pagerData.deviceWidth - 90f)
                            }
                        }
                        // 内容
                        Text {
                            attr {
                                text(item.message)
                                fontSize(14f)
                                color(Color(0xFF999999))
                                width(pagerData.deviceWidth - 90f)
                            }
                        }
                        // 分割
                        View {
                            attr {
                                width(pagerData.deviceWidth - 90f)
                                // This 7f spacer plus the 4f lineSpacing separates one rule from
                                // the next.
                                height(7f)
                            }
                        }
                    }
                }

                // 底部按钮区域
                View {
                    attr {
                        height(buttonRowHeight)
                        width(pagerData.deviceWidth)
                        allCenter()
                    }
                    Button {
                        attr {
                            titleAttr {
                                text("我知道了")
                                fontWeightBold()
                                fontSize(16f)
                                color(Color(0xFF101010))
                            }
                            borderRadius(24f)
                            backgroundLinearGradient(
                                Direction.TO_RIGHT,
                                ColorStop(Color(0xFF77F7DE), 0f),
                                ColorStop(Color(0xFF70FAAF), 1f)
                            )
                            marginTop(10f)
                            // Leaves 25 on each side of the 48-high button inside the 65 row,
                            // below the 10 top margin.
                            width(pagerData.deviceWidth - 50f)
                            height(48f)
                        }
                        event {
                            // The handler only opens the other page; it does not close or change
                            // this page.
                            click {
                                // Opens the piazza rule page as a half-screen page
                                bridgeModule.openPage(
                                    "KGLiveRewardPiazzaRulePage",
                                    "openHalf"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
