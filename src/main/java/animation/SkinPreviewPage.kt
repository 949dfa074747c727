package animation

import app.pager2.BaseCallbackHolder
import app.pager2.BasePicker
import app.pager2.Color2
import app.pager2.ComponentBuilder
import app.pager2.padding
import com.tencent.kuikly.core.module.RouterModule
import conditional.ConditionScope
import conditional.vif
import events.ClickEvent
import views.AttrScope
import views.Image
import views.ImageAttr
import views.ImageBuilder
import views.Text
import views.TextAttr
import views.TextBuilder
import views.View
import views.ViewBuilder
import views.ViewEvent2

class SkinPreviewPage : BasePicker<SkinPageState, BaseCallbackHolder>() {
    override fun createState(): SkinPageState = SkinPageState()
    override fun createEvent(): BaseCallbackHolder = BaseCallbackHolder()
    /**
     * Every build goes through buildPage, so layout lives in the extension functions below.
     */
    override fun createContentBuilder(): (parent: ComponentBuilder<*, *>) -> Unit = { buildPage(it) }
}

private fun SkinPreviewPage.buildPage(parent: ComponentBuilder<*, *>) {
    parent.View { buildRoot(this) }
}

private fun SkinPreviewPage.buildRoot(holder: ViewBuilder) {
    holder.attr { applyRootStyle(this) }
    holder.View { buildBody(this) }
}

private fun SkinPreviewPage.applyRootStyle(attr: AttrScope) {
    // Top padding equal to the status bar height keeps content out from under it.
    attr.paddingTop(getPagerData().getStatusBarHeight())
    attr.backgroundColor(Color2.pageBackground())
}

private fun SkinPreviewPage.buildBody(holder: ViewBuilder) {
    holder.attr { applyHeaderStyle(this) }
    holder.Text { buildTitleText(this) }
    // The placeholder row is built only while the state's visible flag is false.
    holder.vif({ computeVisibility() }) { buildPlaceholder(this) }
}

private fun SkinPreviewPage.applyHeaderStyle(attr: AttrScope) {
    attr.height(44f)
    attr.allCenter()
}

private fun SkinPreviewPage.buildPlaceholder(holder: ConditionScope) {
    holder.View { buildRow(this) }
}

private fun SkinPreviewPage.computeVisibility(): Boolean {
    // Returns the inverse of the flag, so visible being true hides the row.
    return !getState().visible
}

private fun SkinPreviewPage.buildRow(holder: ViewBuilder) {
    holder.attr { applyRowStyle(this) }
    holder.event { bindClickHandler(this) }
    holder.Image { buildIcon(this) }
}

private fun SkinPreviewPage.applyRowStyle(attr: AttrScope) {
    // Three-argument padding is set first, then paddingLeft overrides the left edge to 12.
    attr.padding(0f, 0f, 0f)
    attr.width(50f)
    attr.justifyContentCenter()
    attr.paddingLeft(12f)
}

private fun SkinPreviewPage.bindClickHandler(holder: ViewEvent2) {
    // A tap on the row closes the current page through the router module.
    holder.click { navigateBack(holder, it) }
}

private fun SkinPreviewPage.navigateBack(holder: ViewEvent2, event: ClickEvent) {
    ((holder.getPager().getModule("KRRouterModule") as RouterModule)).closePage()
}

private fun SkinPreviewPage.buildIcon(holder: ImageBuilder) {
    holder.attr { applyIconStyle(this) }
}

private fun SkinPreviewPage.applyIconStyle(attr: ImageAttr) {
    attr.size(10.0f, 17.0f)
    // The icon is an embedded PNG data URI, so no network or asset lookup is needed.
    attr.src("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAsAAAASBAMAAAB/WzlGAAAAElBMVEUAAAAAAAAAAAAAAAAAAAAAAADgKxmiAAAABXRSTlMAIN/PELVZAGcAAAAkSURBVAjXYwABQTDJqCQAooSCHUAcVROCHBiFECTMhVoEtRYA6UMHzQlOjQIAAAAASUVORK5CYII=")
}

private fun SkinPreviewPage.buildTitleText(holder: TextBuilder) {
    holder.attr { applyTitleStyle(this) }
}

private fun SkinPreviewPage.applyTitleStyle(attr: TextAttr) {
    // Reads title from state, which is observable, so text can update when it changes.
    attr.text(getState().title)
    attr.color(Color2.primaryText())
    attr.fontSize(17.0f)
    attr.fontWeightBold()
}
