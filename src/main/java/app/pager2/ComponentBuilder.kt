package app.pager2

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.DirectivesView

/** A view that holds child views (a page, a composed view, a plain View): Kuikly's ViewContainer under the name these views use. */
typealias ComponentBuilder<A, E> = ViewContainer<A, E>

/** Any view of a page: Kuikly's DeclarativeBaseView under the name these views use. */
typealias BaseSvipPriceDrawable<A, E> = DeclarativeBaseView<A, E>

/** The container a directive (vif, velse, vfor) puts its children in; it stands for no view of its own. */
typealias ThreadPoolManager = DirectivesView
