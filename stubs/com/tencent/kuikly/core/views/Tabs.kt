// Stand-in for Tencent Kuikly's core (not served by a registry): a tab bar. Its TabItem children
// are its tabs, in order; the selected one is the attr's defaultInitIndex as last set, and each
// item's state says whether it is selected (reactive: the item's attr blocks that read it run
// again on a change). The indicator view is built in the selected item. Nothing is laid out.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.ReactiveObserver
import com.tencent.kuikly.core.reactive.handler.observable

class TabsAttr : ListAttr() {
    internal var indicator: (ViewContainer<*, *>.() -> Unit)? = null

    /** The tab selected at first (and whenever the attr block sets it anew). */
    fun defaultInitIndex(index: Int) = setProp("defaultInitIndex", index)

    /** The indicator's views, built inside the selected tab item. */
    fun indicatorInTabItem(creator: ViewContainer<*, *>.() -> Unit) {
        indicator = creator
    }

    /** The scroll of the paged content the indicator follows. */
    fun scrollParams(params: ScrollParams) = setProp("scrollParams", "${params.offsetX} ${params.offsetY}")
}

class TabsView : ListView<TabsAttr, Event>() {
    var selectedIndex: Int by observable(0)
        private set

    override fun createAttr() = TabsAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRScrollView"

    override fun attr(init: TabsAttr.() -> Unit) = super.attr {
        init()
        val index = getProp("defaultInitIndex") as? Int
        if (index != null) ReactiveObserver.untracked { selectedIndex = index }
    }
}

fun ViewContainer<*, *>.Tabs(init: TabsView.() -> Unit) = addChild(TabsView(), init)

class TabItemView : ViewContainer<ContainerAttr, Event>() {
    /** Whether this tab is the selected one of its bar. */
    inner class ItemState internal constructor(private val index: Int) {
        val selected: Boolean
            get() = (parent as? TabsView)?.selectedIndex == index
    }

    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
    override fun viewName() = "KRView"
}

fun ViewContainer<*, *>.TabItem(init: TabItemView.(TabItemView.ItemState) -> Unit) {
    val index = children.count { it is TabItemView }
    val tabs = this as? TabsView
    addChild(TabItemView()) {
        val state = ItemState(index)
        init(state)
        tabs?.getViewAttr()?.indicator?.let { indicator -> vif({ state.selected }) { indicator() } }
    }
}
