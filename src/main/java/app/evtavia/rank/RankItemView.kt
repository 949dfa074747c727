/*
 * Lays out one ranking row at the page's width: the rank number, a cover image, and a column with
 * the song name above the singer and the score count. Row data and rank are read once, when body
 * builds the tree. The count label reports its laid-out width into the observable countTextWidth,
 * and the singer label's maxWidth reads that value. Once the count is measured, the singer text is
 * therefore narrowed to leave room for it on the same line.
 */
package app.evtavia.rank

import app.jalderel.common.fillSizePlaceholder
import app.media.util.ImageUrls
import app.pager.BasePager
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.layoutFrameDidChanged
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.fontWeightMedium
import com.tencent.kuikly.core.views.fontWeightNormal
import com.tencent.kuikly.core.views.fontWeightSemiBold
import com.tencent.kuikly.core.views.textOverFlowTail
import registry.ModuleRegistry
import kotlin.math.max
import kotlin.math.min

/**
 * 排行榜子项
 *
 */
class RankItemView : ComposeView<RankItemState, RankItemStyle>() {

    /**
     * Starts at 0, so on the first layout the singer label is capped as if the count took no
     * space. The layoutFrameDidChanged callback then sets the real width, and the attr blocks that
     * read it are applied again.
     */
    private var countTextWidth: Float by observable(0f)

    override fun createAttr() = RankItemState()

    override fun createEvent() = RankItemStyle()

    /** The page the row is in, whose width and night mode the row follows. */
    private val pageData: BasePager
        get() = ModuleRegistry.getPager(pagerId) as BasePager

    override fun body(): ViewBuilder {
        val rankItem = getViewAttr().rankData
        val rank = getViewAttr().rank
        // Any rank up to 3 is highlighted, including the default 0. For example, rank 2 gets a
        // 20-size bold red label and rank 7 a 15-size medium black one.
        val showHighlight = rank <= 3

        return {
            View {
                attr {
                    flexDirectionRow()
                    height(70f)
                    justifyContentCenter()
                    alignItemsCenter()
                    // Row width tracks the page's view width instead of filling the parent.
                    width(pageData.pagerData.pageViewWidth)
                    padding(0f, 0f, 0f, 0f)
                }

                View {
                    attr {
                        flexDirectionRow()
                        height(70f)
                        alignItemsCenter()
                    }

                    // 序号
                    Text {
                        attr {
                            text("$rank")
                            fontSize(if (showHighlight) 20f else 15f)
                            if (showHighlight) {
                                fontWeightBold()
                            } else {
                                fontWeightMedium()
                            }
                            color(if (showHighlight && rank <= 3) Color(0xFFFF2525) else Color.BLACK)
                            width(45f)
                            textAlignCenter()
                        }
                    }

                    // 封面
                    Image {
                        attr {
                            size(58f, 58f)
                            borderRadius(8f)
                            resizeCover()
                            src(rankItem.songCover.fillSizePlaceholder(size = 240))
                            placeholderSrc(ImageUrls.defaultCover(pageData.resolveNightMode()))
                            marginRight(15f)
                        }
                    }

                    // 内容
                    View {
                        attr {
                            flexDirectionColumn()
                            justifyContentCenter()
                            height(58f)
                        }

                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                marginTop(9f)
                            }

                            // 歌名
                            Text {
                                attr {
                                    text(rankItem.songName)
                                    fontSize(14f)
                                    fontWeightSemiBold()
                                    color(Color.BLACK)
                                    marginRight(6f)
                                    lines(1)
                                    // Floored at 0, so a page narrower than 145 gives no negative
                                    // width. A 375-wide page caps the name at 230.
                                    maxWidth(max(pageData.pagerData.pageViewWidth - 145, 0f))
                                }
                            }
                        }

                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                marginBottom(9f)
                            }

                            // 歌手
                            Text {
                                attr {
                                    text(rankItem.singer)
                                    fontSize(11f)
                                    fontWeightNormal()
                                    color(Color.BLACK)
                                    opacity(0.4f)
                                    lines(1)
                                    // Subtracts the measured count width plus another 9, equal to
                                    // the count label's left margin, so singer and count share the
                                    // 230 left on a 375-wide page. A 40-wide count leaves 181. The
                                    // floor here is 1, not 0.
                                    maxWidth(max(pageData.pagerData.pageViewWidth - 145 - countTextWidth - 9, 1f))
                                    textOverFlowTail()
                                }
                            }

                            // 歌谱量
                            Text {
                                attr {
                                    marginLeft(9f)
                                    text("${rankItem.selnozoNums}曲谱")
                                    fontSize(11f)
                                    fontWeightNormal()
                                    color(Color.BLACK)
                                    opacity(0.4f)
                                    lines(1)
                                    // Limited to page width minus 145, so its own width can be
                                    // measured and recorded in countTextWidth.
                                    maxWidth(max(pageData.pagerData.pageViewWidth - 145, 0f))
                                }

                                event {
                                    layoutFrameDidChanged {
                                        // 记录歌谱量文本宽度
                                        countTextWidth = max(min(this@RankItemView.pageData.pagerData.pageViewWidth - 145, it.width), 0f)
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
