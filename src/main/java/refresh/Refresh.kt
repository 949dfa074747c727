package refresh

import app.pager2.ParentView

fun ParentView<*, *>.footerRefresh(
    init: (FooterRefresh.() -> Unit)
) {
    // The init block configures the new FooterRefresh when it is added as a child of this view.
    addChild(FooterRefresh(), init)
}
