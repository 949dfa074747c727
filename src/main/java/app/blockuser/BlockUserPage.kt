package app.blockuser

import app.blacklist.BlacklistItem
import events.ClickEvent
import app.media.util.ImageUrls
import app.pager2.BasePicker
import app.pager2.CardAttr
import app.pager2.Color2
import app.pager2.ComponentBuilder
import widgets.AttrScope
import widgets.ImageAttr
import widgets.ImageBuilder
import widgets.ImageBuilder2
import widgets.TextAttr
import widgets.TextBuilder
import widgets.TextBuilder2
import widgets.ViewBuilder
import widgets.ViewBuilder2
import widgets.ViewEvent2

class BlockUserPage : BasePicker<BlockUserPageData, BlockUserPageState>() {

    private object BlockUserPageStyle : (CardAttr) -> Unit {

        fun applyStyle(attr: CardAttr) {
            attr.allCenter()
        }

        override fun invoke(p1: CardAttr) {
            applyStyle(p1)
        }

    }


    /**
     * The block captures data and page now, so the returned builder renders whatever item was
     * bound when body() ran.
     */
    override fun body(): ComponentBuilder<*, *>.() -> Unit {
        val data = componentAttr().data
        val page = this
        return {
            // buildRoot is an extension on the builder, so it is only reachable from inside this
            // lambda.
            buildRoot(
                data = data,
                page = page,
            )
        }
    }

    override fun createAttr() = BlockUserPageData()

    override fun createEvent() = BlockUserPageState()

    companion object {

        private fun ComponentBuilder<*, *>.buildRoot(
            data: BlacklistItem,
            page: BlockUserPage,
        ) = run {
            // The root card centres its single child; the row below sets its own width, so
            // centring only matters if the page is wider.
            attr(BlockUserPageStyle)
            ViewBuilder2.View(this) {
                buildContent(data = data,
                    page = page,
                )
            }
        }

        private fun ViewBuilder.buildContent(
            data: BlacklistItem,
            page: BlockUserPage
        ) = run {
            //style
            attr {
                applyContentStyle()
            }


            // Children are added in order: avatar, then header, then button. This order is the
            // left-to-right layout of the row.
            ImageBuilder2.Image(this) {
                buildAvatar(data)
            }

            ViewBuilder2.View(this) {
                buildHeader(data)
            }
            ViewBuilder2.View(this) {
                buildUnblockButton(page)
            }

        }

        private fun AttrScope.applyContentStyle() = run {
            // The row spans the full page width, so the header's flex(1f) has a fixed width to
            // grow into.
            width(pagerData().pageViewWidth())
            flexDirectionRow()
            alignItemsCenter()
            backgroundColor(Color2.transparent())
        }

        private fun ViewBuilder.buildHeader(data: BlacklistItem) = run {
            //style
            attr {
                applyHeaderStyle()
            }


            TextBuilder2.Text(this) {
                buildNameText(data)
            }

            ViewBuilder2.View(this) {
                buildSpacer()
            }
            TextBuilder2.Text(this) {
                buildBlockTimeText(data)
            }
        }

        private fun AttrScope.applyHeaderStyle() = run {
            // The header takes all space left between the avatar and the fixed-width button, so
            // long names never push the button off the row.
            flex(1f)
            marginLeft(12f)
            justifyContentCenter()
            backgroundColor(Color2.transparent())
        }

        private fun TextBuilder.buildNameText(data: BlacklistItem) = run {
            attr {
                applyNameStyle(data)
            }
        }

        private fun TextAttr.applyNameStyle(data: BlacklistItem) = run {
            text(data.name)
            fontSize(14f)
            fontWeightBold()
            color(Color2.black())
            // A single line keeps the header height steady, so the row stays vertically centred
            // for any name length.
            lines(1)
        }

        private fun ViewBuilder.buildSpacer() = run {
            //style
            attr {
                applySpacerStyle()
            }
        }

        private fun AttrScope.applySpacerStyle() = run {
            // Fixed vertical gap between the name and the block time.
            height(9f)
        }

        private fun TextBuilder.buildBlockTimeText(data: BlacklistItem) = run {
            attr {
                applyBlockTimeStyle(data)
            }
        }

        private fun TextAttr.applyBlockTimeStyle(data: BlacklistItem) = run {
            // blackTime is shown as it is stored, with no formatting here.
            text("拉黑时间: ${data.blackTime}")
            fontSize(11f)
            color(Color2(0x00000000, 0.6f))
            lines(1)

        }

        private fun ViewBuilder.buildUnblockButton(page: BlockUserPage) = run {
            attr {
                applyUnblockButtonStyle()
            }

            event {
                bindUnblockClick(page)
            }

            TextBuilder2.Text(this) {
                buildUnblockLabel()
            }


        }

        private fun AttrScope.applyUnblockButtonStyle() = run {
            width(56f)
            height(27f)
            marginLeft(20f)
            // A radius of half the 27 height gives fully rounded ends.
            borderRadius(13.5f)
            backgroundColor(Color2(0x6277C0, 0.08f))
            allCenter()
        }

        private fun ViewEvent2.bindUnblockClick(page: BlockUserPage) = run {
            click {
                // The click event itself is not used; only the page callback fires.
                onUnblockClicked(page, it)
            }
        }

        private fun onUnblockClicked(page: BlockUserPage, it: ClickEvent) {
            // The action is delegated through the page state, so the host decides what unblocking
            // does. The default callback does nothing.
            page.componentEvent().onUnblock()
        }

        private fun TextBuilder.buildUnblockLabel() = run {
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
                Color2(
                    0xff000000
                )
            )
        }

        private fun ImageBuilder.buildAvatar(data: BlacklistItem) = run {
            //style
            attr {
                applyAvatarStyle(data)
            }
        }

        private fun ImageAttr.applyAvatarStyle(data: BlacklistItem) = run {
            //style
            size(55f, 55f)
            marginTop(20f)
            marginLeft(18f)
            // A radius of half the 55 size turns the avatar into a circle.
            borderRadius(27.5f)
            resizeCover()
            // The placeholder follows the current theme mode and shows until data.avatar loads, or
            // when it fails.
            placeholder(
                ImageUrls.defaultCover(
                    pagerData().themeMode()
                )
            )
            src(data.avatar)

        }
    }
}
