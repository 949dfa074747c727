package app.evtavia.rank

import app.jalderel.common.fillSizePlaceholder
import app.media.util.ImageUrls
import app.pager2.BasePicker
import app.pager2.ComponentBuilder
import app.pager2.Color2
import compose.ComposeDispatcher
import events.ClickEvents
import observable.ObservableDelegates
import views.ImageBuilder2
import views.TextBuilder2
import views.ViewBuilder2
import kotlin.math.max
import kotlin.math.min

/**
 * 排行榜子项
 *
 */
class RankItemView : BasePicker<RankItemState, RankItemStyle>() {

    /**
     * Observable, so a new measured width re-runs the layout that reads it.
     */
    private var countTextWidth: Float by ObservableDelegates.observable(this, ComposeDispatcher.getDefault(), 0f)

    override fun createAttr() = RankItemState()

    override fun createEvent() = RankItemStyle()

    override fun body(): ComponentBuilder<*, *>.() -> Unit {
        val rankItem = getViewAttr().rankData
        val rank = getViewAttr().rank
        // Ranks 1 to 3 get a larger, bold, highlighted number.
        val showHighlight = rank <= 3

        return {
            ViewBuilder2.view(this) {
                attr {
                    flexDirectionRow()
                    height(70f)
                    justifyContentCenter()
                    alignItemsCenter()
                    // The row spans the full page width, which the later width limits are based
                    // on.
                    width(getPagerData().getPageViewWidth())
                    padding(0f, 0f, 0f, 0f)
                }

                ViewBuilder2.view(this) {
                    attr {
                        flexDirectionRow()
                        height(70f)
                        alignItemsCenter()
                    }

                    // 序号
                    TextBuilder2.text(this) {
                        attr {
                            text("$rank")
                            fontSize(if (showHighlight) 20f else 15f)
                            if (showHighlight) {
                                fontWeightBold()
                            } else {
                                fontWeightMedium()
                            }
                            color(if (showHighlight && rank <= 3) Color2(0xFFFF2525) else Color2.defaultColor())
                            width(45f)
                            textAlignCenter()
                        }
                    }

                    // 封面
                    ImageBuilder2.image(this) {
                        attr {
                            size(58f, 58f)
                            borderRadius(8f)
                            resizeCover()
                            // Requests the cover at width 240 for a 58-point image.
                            src(fillSizePlaceholder(rankItem.songCover, width = 240))
                            placeholder(ImageUrls.defaultCover(getPagerData().isNightMode()))
                            marginRight(15f)
                        }
                    }

                    // 内容
                    ViewBuilder2.view(this) {
                        attr {
                            flexDirectionColumn()
                            justifyContentCenter()
                            height(58f)
                        }

                        ViewBuilder2.view(this) {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                marginTop(9f)
                            }

                            // 歌名
                            TextBuilder2.text(this) {
                                attr {
                                    text(rankItem.songName)
                                    fontSize(14f)
                                    fontWeightSemiBold()
                                    color(Color2.defaultColor())
                                    marginRight(6f)
                                    lines(1)
                                    // 145 is the width reserved for the rank, cover and margins.
                                    // For example, a page width of 375 gives the song name at most
                                    // 230, and it is never negative.
                                    maxWidth(max(getPagerData().getPageViewWidth() - 145, 0f))
                                }
                            }
                        }

                        ViewBuilder2.view(this) {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                marginBottom(9f)
                            }

                            // 歌手
                            TextBuilder2.text(this) {
                                attr {
                                    text(rankItem.singer)
                                    fontSize(11f)
                                    fontWeightNormal()
                                    color(Color2.defaultColor())
                                    opacity(0.4f)
                                    lines(1)
                                    // The singer gets what remains after the count text and its
                                    // 9-point left margin, with a floor of 1. For example, 375 -
                                    // 145 - 40 - 9 = 181.
                                    maxWidth(max(getPagerData().getPageViewWidth() - 145 - countTextWidth - 9, 1f))
                                    textOverflowEllipsis()
                                }
                            }

                            // 歌谱量
                            TextBuilder2.text(this) {
                                attr {
                                    marginLeft(9f)
                                    text(rankItem.selnozoNums + "曲谱")
                                    fontSize(11f)
                                    fontWeightNormal()
                                    color(Color2.defaultColor())
                                    opacity(0.4f)
                                    lines(1)
                                    // Starts at 0 until a width has been recorded in
                                    // countTextWidth.
                                    maxWidth(countTextWidth)
                                }

                                // Stores the count text's width, clamped to the range from 0 to
                                // page width minus 145. This narrows the singer text to match.
                                event {
                                    ClickEvents.onEvent(this) {
                                        // 记录歌谱量文本宽度
                                        countTextWidth = max(min(this@RankItemView.getPagerData().getPageViewWidth() - 145, it.getWidth()), 0f)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
