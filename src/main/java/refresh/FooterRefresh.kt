/*
 * Wraps the framework's footer refresh view so that it shows a loading-more indicator with text
 * for each state and passes state changes to the page's handlers. Settings come from RefreshState
 * and handlers from RefreshCallbacks. Each state change goes through updateFooterState, which sets
 * the text, calls refreshAction on REFRESHING and sets pendingRefresh on FAILURE. While
 * pendingRefresh is set, automatic refreshes are undone and only a tap starts a new load.
 */
package refresh

import app.skin.LoadingMoreView
import app.skin.addLoadingMoreView
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.FooterRefresh as KuiklyFooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import dialog.fetchWithCallback

class FooterRefresh : ComposeView<RefreshState , RefreshCallbacks>() {

    // 拉动刷新组件
    private var footerRef : ViewRef<FooterRefreshView>? = null

    private var loadingMoreRef : ViewRef<LoadingMoreView>? = null
    // 加载失败后等待点击重试
    private var pendingRefresh = false

    // 底部刷新文本
    private var footerRefreshText by observable("")

    override fun createAttr() : RefreshState {
        return RefreshState()
    }

    override fun createEvent() : RefreshCallbacks {
        return  RefreshCallbacks()
    }

    /** The footer's settings, as the page sets them in its attr block. */
    fun config(): RefreshState = getViewAttr()

    /** The page's handlers, as it sets them in its event block. */
    fun callbacks(): RefreshCallbacks = getViewEvent()

    /**
     * Hands the end state straight to the wrapped footer's endRefresh, and does nothing while
     * footerRef is still null.
     */
    fun setFooterState(state: FooterRefreshEndState) {
        footerRef?.view?.endRefresh(state)
    }

    override fun body() : ViewBuilder {
        return {
            attr(FooterRefreshInit(this@FooterRefresh))

            KuiklyFooterRefresh {
                //加载更多
                ref {
                    footerRef = it
                }
                attr {

                    val stage = config().size

                    // maxHeight (200 by default) is the preload distance in the normal state; a
                    // failure swaps it for -100, and a retry tap restores it.
                    preloadDistance(config().maxHeight)
                    size(stage.width , stage.height)

                    allCenter()
                    flex(1F)
                }

                addLoadingMoreView {
                    ref {
                        loadingMoreRef = it
                    }
                    attr {
                        // The width is the page's view width, found by walking up the parents, so
                        // this throws when the view is not inside a Pager.
                        size(containingPager().pagerData.pageViewWidth, config().footerHeight)
                        setText(footerRefreshText)
                        setTextSize(config().indicatorSize)
                        setProp("lastUpdateTime", config().lastUpdateTime)
                    }
                }

                event {
                    refreshStateDidChange { state: FooterRefreshState ->

                        if (config().enabled && pendingRefresh) {
                            if (state == FooterRefreshState.REFRESHING) {
                                // 延迟后重新触发拉动刷新
                                fetchWithCallback(500) {
                                    footerRef?.view?.resetRefreshState()
                                }
                            }

                        } else {
                            updateFooterState(state)
                            callbacks().stateAction?.invoke(state)
                        }
                    }

                    click {

                        // A tap retries only after a failure and only when no refresh is running.
                        // It clears pendingRefresh before beginRefresh, so the resulting
                        // REFRESHING goes through updateFooterState and reaches refreshAction.
                        if (pendingRefresh) {
                            val st = footerRef?.view?.refreshState
                            if (st != FooterRefreshState.REFRESHING) {
                                pendingRefresh = false
                                if (config().enabled) {
                                    footerRef?.view?.attr {
                                         preloadDistance(config().maxHeight)
                                    }
                                }
                                footerRef?.view?.beginRefresh()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: FAILURE sets failureText, sets pendingRefresh and, when enabled, sets the preload
     * distance to -100; any other state clears pendingRefresh.
     */
    private fun updateFooterState(state: FooterRefreshState) {
        loadingMoreRef?.view?.attr {
            // The view takes the state as its enum ordinal, so reordering the states changes what
            // it shows.
            setState(state.ordinal)
        }
        when (state) {
            FooterRefreshState.REFRESHING -> {
                footerRefreshText = config().loadingText
                callbacks().refreshAction?.invoke()
            }
            FooterRefreshState.IDLE -> footerRefreshText = config().refreshText
            FooterRefreshState.NONE_MORE_DATA -> footerRefreshText = config().noMoreText
            FooterRefreshState.FAILURE -> footerRefreshText = config().failureText
            else -> {}
        }

        if ((state == FooterRefreshState.FAILURE)) {
            pendingRefresh = true
        } else {
            pendingRefresh = false
        }
        if (pendingRefresh) {
            if (config().enabled){
                footerRef?.view?.attr {
                    preloadDistance(-100F)
                }
            }
        }

    }

    private class FooterRefreshInit constructor(private val footer: FooterRefresh) : ((ContainerAttr) -> Unit) {
        override fun invoke(attr: ContainerAttr ) {
            applyAttributes(attr)
        }

        private fun applyAttributes(attr: ContainerAttr) {
            with(attr) {
                flex(1F)
                height(footer.config().footerHeight )
            }
        }
    }

}

/** The page this view is in: the root its parents lead to. */
private fun FooterRefresh.containingPager(): Pager {
    var view: DeclarativeBaseView<*, *> = this
    // Climbs one parent at a time until it reaches a Pager, and throws IllegalStateException if a
    // view has no parent before that.
    while (view !is Pager) view = view.parent ?: throw IllegalStateException("not in a page")
    return view
}
