/*
 * Renders a loading-more footer: a centered column with a refresh indicator above a text label,
 * both styled from LoadingViewAttr. body passes the view and its container to the companion
 * builders. They read colors, sizes and text through getViewAttr. The indicator's width comes from
 * the enclosing Pager, which is found by walking up the parent chain.
 */
package app.pager

import app.skin.LoadingMoreAttr
import app.skin.addLoadingMoreView
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.pager.Pager
import app.skin.LoadingMoreView as LoadingMoreIndicator

class LoadingMoreView : ComposeView<LoadingViewAttr, PagerEvent>() {

    companion object {
        private fun buildContent(
            view: LoadingMoreView,
            x0: ViewContainer<*, *>
        ) {
            x0.attr {
                flex(1f)
                flexDirectionColumn()
                justifyContentCenter()
                alignItemsCenter()
                // The container background is taken from the attr's icon color.
                backgroundColor(view.getViewAttr().getIconColor())
            }

            x0.addLoadingMoreView {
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
            // The width spans the page's view width, so the view must already sit under a Pager
            // when this attr block runs; otherwise containingPager throws. The height is the
            // attr's icon size.
            attr.size(view.containingPager().pagerData.pageViewWidth, view.getViewAttr().getIconSize())
            // The state is fixed to REFRESHING and passed as its ordinal, so the indicator always
            // shows the refreshing state.
            attr.setState(FooterRefreshState.REFRESHING.ordinal)
            // The 10f top margin sets the indicator apart from the container's top edge.
            attr.marginTop(10f)
        }

        private fun buildText(view: LoadingMoreView, text: TextView) {
            text.attr {
                styleText(view, this)
            }
        }

        private fun styleText(view: LoadingMoreView, attr: TextAttr) {
            // The label's text, size and color all come from the same attr instance the container
            // used.
            attr.text(view.getViewAttr().getLoadingText())
            attr.fontSize(view.getViewAttr().getTextSize())
            attr.color(view.getViewAttr().getTextColor())
        }
    }

    override fun body(): ViewBuilder = {
        buildContent(this@LoadingMoreView, this)
    }

    override fun createAttr(): LoadingViewAttr {
        return LoadingViewAttr()
    }


    override fun createEvent(): PagerEvent {
        return PagerEvent()
    }
}

/** The page this view is in: the root its parents lead to. */
private fun LoadingMoreView.containingPager(): Pager {
    var view: DeclarativeBaseView<*, *> = this
    // Each step climbs one parent. Reaching a null parent before any Pager raises
    // IllegalStateException instead of returning.
    while (view !is Pager) view = view.parent ?: throw IllegalStateException("not in a page")
    return view
}
