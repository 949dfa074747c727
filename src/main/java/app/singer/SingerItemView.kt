/*
 * Draws one singer row from the SingerItem stored in its SingerItemData: a round avatar, the name
 * with a count caption, and a trailing arrow icon. The row takes its background and the avatar
 * placeholder's night variant from the page it sits in, looked up through the registry by pagerId.
 * The host must set data in the row's attr block, because body reads it while building the view
 * tree.
 */
package app.singer

import app.jalderel.common.fillSizePlaceholder
import app.jalderel.common.formatCount
import app.jalderel.common.toResource
import app.media.util.ImageUrls
import app.pager.BasePager
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.fontWeightMedium
import model.SingerItem
import registry.ModuleRegistry

class SingerItemView : ComposeView<SingerItemData, ComposeEvent>() {

    override fun createAttr(): SingerItemData = SingerItemData()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    /** The page the row is in, whose background and night mode the row follows. */
    private val pageData: BasePager
        get() = ModuleRegistry.getPager(pagerId) as BasePager

    override fun body(): ViewBuilder {
        // data is lateinit, so reading it here throws if the caller never assigned it before the
        // body was built.
        val item: SingerItem = getViewAttr().data
        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                // Copying the page background makes the row blend with whatever colour the page
                // has set.
                backgroundColor(pageData.backgroundColor)
                height(73f)
            }

            Image {
                attr {
                    size(58f, 58f)
                    // A radius of 36 is more than half the 58-point side, so the avatar is drawn
                    // fully round.
                    borderRadius(36f)
                    resizeCover()
                    // The placeholder shows until the avatar loads, and follows the page's night
                    // mode.
                    placeholderSrc(ImageUrls.defaultCover(pageData.resolveNightMode()))
                    src(item.avatar.fillSizePlaceholder(size = 200))
                    marginLeft(20f)
                    marginRight(15f)
                }
            }

            View {
                attr {
                    // flex(1) lets the text column take all the width left between the avatar and
                    // the 42-point arrow box.
                    flex(1f)
                    marginRight(20f)
                    justifyContentCenter()
                }

                Text {
                    attr {
                        text(item.name)
                        fontSize(14f)
                        fontWeightMedium()
                        color(Color.BLACK)
                        lineHeight(28f)
                        // Keeping the name to one line stops long names from overflowing the fixed
                        // 73-point row height.
                        lines(1)
                    }
                }
                Text {
                    attr {
                        // The count is formatted by formatCount, and the fixed suffix is appended
                        // after it.
                        text(formatCount(item.count) + "曲谱")
                        fontSize(12f)
                        color(Color.BLACK)
                        opacity(0.6f)
                        marginTop(2f)
                    }
                }
            }

            View {
                attr {
                    size(42f, 42f)
                    // The 42-point box centres the 12-point icon.
                    allCenter()
                }

                Image {
                    attr {
                        size(12f, 12f)
                        // The icon name is turned into a resource and resolved against this page's
                        // id.
                        src("pulu_icon_arrow_more.webp".toResource().resolve(pagerId))
                    }
                }
            }
        }
    }
}
