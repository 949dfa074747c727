/*
 * Builds a small page: a white root padded below the status bar, holding a 44-high centered bar
 * with the bold title and, while the visible attribute is false, a 50-wide row with a 10 by 17
 * image that closes the page when clicked. SkinPreviewPage only supplies its attr and event
 * objects and hands body to buildPage. Each helper below then fills one view or attr block and
 * calls the next. Title and visibility both come from SkinPageState. containingPager climbs parent
 * links to the enclosing Pager, which supplies the status bar height and the router module.
 */
package animation

import app.pager2.BaseCallbackHolder
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.kuikly.core.views.ImageView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView

class SkinPreviewPage : ComposeView<SkinPageState, BaseCallbackHolder>() {
    override fun createAttr(): SkinPageState = SkinPageState()
    override fun createEvent(): BaseCallbackHolder = BaseCallbackHolder()
    override fun body(): ViewBuilder = { buildPage(this) }
}

/** The page this view is in: the root its parents lead to. */
private fun SkinPreviewPage.containingPager(): Pager {
    var view: DeclarativeBaseView<*, *> = this
    // Steps up one parent at a time, and throws IllegalStateException if a view without a parent
    // is reached before any Pager, so callers must run after the view is attached under a page.
    while (view !is Pager) view = view.parent ?: throw IllegalStateException("not in a page")
    return view
}

private fun SkinPreviewPage.buildPage(parent: ViewContainer<*, *>) {
    parent.View { buildRoot(this) }
}

private fun SkinPreviewPage.buildRoot(holder: ViewView) {
    holder.attr { applyRootStyle(this) }
    holder.View { buildBody(this) }
}

private fun SkinPreviewPage.applyRootStyle(attr: ContainerAttr) {
    // Top padding equals the page's status bar height, so the content starts below the status bar.
    attr.paddingTop(containingPager().pagerData.statusBarHeight)
    attr.backgroundColor(Color.WHITE)
}

private fun SkinPreviewPage.buildBody(holder: ViewView) {
    holder.attr { applyHeaderStyle(this) }
    holder.Text { buildTitleText(this) }
    // The placeholder row is built only while computeVisibility returns true, which means while
    // the attribute visible is false.
    holder.vif({ computeVisibility() }) { buildPlaceholder(this) }
}

private fun SkinPreviewPage.applyHeaderStyle(attr: ContainerAttr) {
    attr.height(44f)
    attr.allCenter()
}

private fun SkinPreviewPage.buildPlaceholder(holder: ConditionView) {
    holder.View { buildRow(this) }
}

private fun SkinPreviewPage.computeVisibility(): Boolean {
    // The flag is inverted here: visible set to true hides the row, and visible false shows it.
    return !getViewAttr().visible
}

private fun SkinPreviewPage.buildRow(holder: ViewView) {
    holder.attr { applyRowStyle(this) }
    holder.event { bindClickHandler(this) }
    holder.Image { buildIcon(this) }
}

private fun SkinPreviewPage.applyRowStyle(attr: ContainerAttr) {
    // paddingLeft runs after this call, so the left padding ends up as 12 whatever this call set
    // it to.
    attr.padding(0f, 0f, 0f)
    attr.width(50f)
    attr.justifyContentCenter()
    attr.paddingLeft(12f)
}

private fun SkinPreviewPage.bindClickHandler(holder: Event) {
    holder.click { navigateBack() }
}

/**
 * Gets the router module through the enclosing page by its registered name and asks it to close
 * the current page.
 */
private fun SkinPreviewPage.navigateBack() {
    (containingPager().getModule<RouterModule>("KRRouterModule") as RouterModule).closePage()
}

private fun SkinPreviewPage.buildIcon(holder: ImageView) {
    holder.attr { applyIconStyle(this) }
}

private fun SkinPreviewPage.applyIconStyle(attr: ImageAttr) {
    attr.size(10.0f, 17.0f)
    // The image is an inline base64 PNG data URI.
    attr.src("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAsAAAASBAMAAAB/WzlGAAAAElBMVEUAAAAAAAAAAAAAAAAAAAAAAADgKxmiAAAABXRSTlMAIN/PELVZAGcAAAAkSURBVAjXYwABQTDJqCQAooSCHUAcVROCHBiFECTMhVoEtRYA6UMHzQlOjQIAAAAASUVORK5CYII=")
}

private fun SkinPreviewPage.buildTitleText(holder: TextView) {
    holder.attr { applyTitleStyle(this) }
}

private fun SkinPreviewPage.applyTitleStyle(attr: TextAttr) {
    // The text is read from the observable title attribute.
    attr.text(getViewAttr().title)
    attr.color(Color.BLACK)
    attr.fontSize(17.0f)
    attr.fontWeightBold()
}
