// Stand-in for Tencent Kuikly's core (not served by a registry): a list's pull-to-refresh header.
// Idle until begun (nothing is dragged here, so a caller begins it), refreshing until the page's
// endRefresh; each change of state goes to the page's refreshStateDidChange handler.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.Event
import com.tencent.kuikly.core.base.ViewContainer

enum class RefreshViewState { IDLE, PULLING, REFRESHING }

class RefreshEvent : Event() {
    internal var stateHandler: ((RefreshViewState) -> Unit)? = null

    fun refreshStateDidChange(handler: (RefreshViewState) -> Unit) {
        stateHandler = handler
    }
}

class RefreshView : ViewContainer<ContainerAttr, RefreshEvent>() {
    var refreshState = RefreshViewState.IDLE
        private set

    override fun createAttr() = ContainerAttr()
    override fun createEvent() = RefreshEvent()
    override fun viewName() = "KRRefreshView"

    fun beginRefresh() = changeState(RefreshViewState.REFRESHING)

    fun endRefresh() = changeState(RefreshViewState.IDLE)

    private fun changeState(state: RefreshViewState) {
        if (state == refreshState) return
        refreshState = state
        getViewEvent().stateHandler?.invoke(state)
    }
}

fun ViewContainer<*, *>.Refresh(init: RefreshView.() -> Unit) = addChild(RefreshView(), init)
