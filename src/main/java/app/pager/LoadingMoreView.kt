package app.pager

import app.pager2.BasePicker
import app.pager2.ComponentBuilder
import app.skin.LoadingMoreAttr
import app.skin.LoadingMoreIndicator
import app.skin.addLoadingMoreView
import widgets.RefreshState
import widgets.Text
import widgets.TextAttr
import widgets.TextBuilder

/**
 * Shows a refreshing indicator above a text label, with both centered in a column that fills its
 * parent.
 */
class LoadingMoreView : BasePicker<LoadingView, PagerEvent>() {

    companion object {
        private fun buildContent(
            view: LoadingMoreView,
            x0: ComponentBuilder<*, *>
        ) {
            x0.attr {
                flex(1f)
                flexDirectionColumn()
                justifyContentCenter()
                alignItemsCenter()
                // The background uses iconColor from attr.
                backgroundColor(view.attr.iconColor)
            }

            addLoadingMoreView(x0) {
                buildIndicator(view, this)
            }

            x0.Text {
                buildText(view, this)
            }
        }

        private fun buildIndicator(view: LoadingMoreView, indicator: LoadingMoreIndicator) {
            indicator.attr {
                styleIndicator(view, this)
            }
        }

        private fun styleIndicator(view: LoadingMoreView, attr: LoadingMoreAttr) {
            // The indicator takes the full page width, and only its height comes from iconSize.
            attr.size(attr.pagerData.pageViewWidth, view.attr.iconSize)
            // The state is passed as an ordinal and is always REFRESHING, so the indicator keeps
            // animating for as long as this view is shown.
            attr.setState(RefreshState.REFRESHING.ordinal)
            attr.marginTop(10f)
        }

        private fun buildText(view: LoadingMoreView, text: TextBuilder) {
            text.attr {
                styleText(view, this)
            }
        }

        private fun styleText(view: LoadingMoreView, attr: TextAttr) {
            attr.text(view.attr.loadingText)
            attr.fontSize(view.attr.textSize)
            attr.color(view.attr.textColor)
        }
    }

    override fun body(): (ComponentBuilder<*, *>) -> Unit = { x0 ->
        buildContent(this, x0)
    }

    override fun createAttr(): LoadingView {
        return LoadingView()
    }


    override fun createEvent(): PagerEvent {
        return PagerEvent()
    }
}
