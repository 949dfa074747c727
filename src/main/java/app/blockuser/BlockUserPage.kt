/*
 * Renders one blacklist row: a round avatar, a name over the block time, and an unblock pill that
 * fires the onUnblock callback. body() takes the entry from the attr holder and passes it, with
 * the page itself, to companion extension functions that nest the root, the content row, the
 * avatar, the text column and the button. Each build step puts its settings into a matching apply
 * step. The row width and the avatar placeholder come from the pager looked up by pagerId, so
 * attrs can only be applied once the view belongs to a registered BasePager.
 */
package app.blockuser

import app.blacklist.BlacklistItemData
import app.media.util.ImageUrls
import app.pager.BasePager
import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView
import registry.ModuleRegistry

class BlockUserPage : ComposeView<BlockUserPageData, BlockUserPageState>() {

    /**
     * Implements the attr lambda type, so the root can pass this one object to attr() instead of a
     * new block; it only centers the root's children.
     */
    private object BlockUserPageStyle : (BlockUserPageData) -> Unit {

        fun applyStyle(attr: BlockUserPageData) {
            attr.allCenter()
        }

        override fun invoke(p1: BlockUserPageData) {
            applyStyle(p1)
        }

    }


    override fun body(): ViewBuilder {
        // Reads the lateinit entry, so data must be assigned on the attr holder before body() runs
        // or this throws.
        val data = getViewAttr().data
        val page = this
        return {
            page.buildRoot(
                data = data,
                page = page,
            )
        }
    }

    /** The page the row is in, whose width and night mode the row follows. */
    private val pageData: BasePager
        get() = ModuleRegistry.getPager(pagerId) as BasePager

    override fun createAttr() = BlockUserPageData()

    override fun createEvent() = BlockUserPageState()

    companion object {

        private fun BlockUserPage.buildRoot(
            data: BlacklistItemData,
            page: BlockUserPage,
        ) = run {
            attr(BlockUserPageStyle)
            View {
                buildContent(data = data,
                    page = page,
                )
            }
        }

        private fun ViewView.buildContent(
            data: BlacklistItemData,
            page: BlockUserPage
        ) = run {
            //style
            attr {
                applyContentStyle(page)
            }


            Image {
                buildAvatar(data, page)
            }

            View {
                buildHeader(data)
            }
            View {
                buildUnblockButton(page)
            }

        }

        private fun Attr.applyContentStyle(page: BlockUserPage) = run {
            // Matches the pager's view width, so the row spans the whole page.
            width(page.pageData.pagerData.pageViewWidth)
            flexDirectionRow()
            alignItemsCenter()
            backgroundColor(Color.TRANSPARENT)
        }

        private fun ViewView.buildHeader(data: BlacklistItemData) = run {
            //style
            attr {
                applyHeaderStyle()
            }


            Text {
                buildNameText(data)
            }

            View {
                buildSpacer()
            }
            Text {
                buildBlockTimeText(data)
            }
        }

        private fun Attr.applyHeaderStyle() = run {
            // Takes the width left between the avatar and the button, which pushes the button to
            // the row's right end.
            flex(1f)
            marginLeft(12f)
            justifyContentCenter()
            backgroundColor(Color.TRANSPARENT)
        }

        private fun TextView.buildNameText(data: BlacklistItemData) = run {
            attr {
                applyNameStyle(data)
            }
        }

        private fun TextAttr.applyNameStyle(data: BlacklistItemData) = run {
            text(data.name)
            fontSize(14f)
            fontWeightBold()
            color(Color.BLACK)
            // Keeps the name to a single line, so a long name cannot wrap onto a second one.
            lines(1)
        }

        private fun ViewView.buildSpacer() = run {
            //style
            attr {
                applySpacerStyle()
            }
        }

        private fun Attr.applySpacerStyle() = run {
            // A fixed 9-point gap between the name and the block time.
            height(9f)
        }

        private fun TextView.buildBlockTimeText(data: BlacklistItemData) = run {
            attr {
                applyBlockTimeStyle(data)
            }
        }

        private fun TextAttr.applyBlockTimeStyle(data: BlacklistItemData) = run {
            // Prints blackTime as it is after a fixed label; no formatting is applied here.
            text("拉黑时间: ${data.blackTime}")
            fontSize(11f)
            // Black at 60% opacity, lighter than the name.
            color(Color(0x00, 0x00, 0x00, 0.6f))
            lines(1)

        }

        private fun ViewView.buildUnblockButton(page: BlockUserPage) = run {
            attr {
                applyUnblockButtonStyle()
            }

            event {
                bindUnblockClick(page)
            }

            Text {
                buildUnblockLabel()
            }


        }

        private fun Attr.applyUnblockButtonStyle() = run {
            width(56f)
            height(27f)
            marginLeft(20f)
            // Half of the 27-point height, which rounds the ends into a pill.
            borderRadius(13.5f)
            backgroundColor(Color(0x62, 0x77, 0xC0, 0.08f))
            allCenter()
        }

        private fun Event.bindUnblockClick(page: BlockUserPage) = run {
            click {
                onUnblockClicked(page, it)
            }
        }

        private fun onUnblockClicked(page: BlockUserPage, it: ClickParams) {
            // The click parameters are not used; this calls whatever onUnblock holds, which does
            // nothing unless the owner replaced the default.
            page.getViewEvent().onUnblock()
        }

        private fun TextView.buildUnblockLabel() = run {
            attr {
                applyUnblockLabelStyle()
            }
        }

        private fun TextAttr.applyUnblockLabelStyle() = run {
            //style
            text("解除")
            fontSize(11f)
            fontWeightBold()
            color(
                Color(
                    0xff000000
                )
            )
        }

        private fun ImageView.buildAvatar(data: BlacklistItemData, page: BlockUserPage) = run {
            //style
            attr {
                applyAvatarStyle(data, page)
            }
        }

        private fun ImageAttr.applyAvatarStyle(data: BlacklistItemData, page: BlockUserPage) = run {
            //style
            size(55f, 55f)
            marginTop(20f)
            marginLeft(18f)
            // Half of the 55-point side, so the avatar is a circle.
            borderRadius(27.5f)
            // Cover mode fills the 55 by 55 box and crops images that are not square.
            resizeCover()
            // The placeholder picks its default cover from the pager's night mode setting.
            placeholderSrc(
                ImageUrls.defaultCover(
                    page.pageData.resolveNightMode()
                )
            )
            src(data.avatar)

        }
    }
}
