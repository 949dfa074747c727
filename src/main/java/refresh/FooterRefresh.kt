package refresh

import app.pager2.BasePicker
import app.pager2.CardAttr
import app.pager2.ParentView
import app.pager2.StateRef
import app.skin.LoadingMoreView
import app.skin.addLoadingMoreView
import com.tencent.kuikly.core.views.a_2
import dialog.fetchWithCallback
import dispatch.ComposeDispatcher
import observable.observable
import views.FooterState
import views.FooterViewState
import views.footerRefreshView

class FooterRefresh : BasePicker<RefreshState , RefreshCallbacks>() {

    // 拉动刷新组件
    private var footerRef : StateRef<a_2>? = null

    private var loadingMoreRef : StateRef<LoadingMoreView>? = null
    // 加载失败后等待点击重试
    private var pendingRefresh = false

    // 底部刷新文本
    private var footerRefreshText by observable(ComposeDispatcher.current(), "")

    override fun createConfig() : RefreshState {
        return RefreshState()
    }

    override fun createCallbacks() : RefreshCallbacks {
        return  RefreshCallbacks()
    }

    fun setFooterState(state: FooterViewState) {
        footerRef?.view?.e2(state)
    }

    override fun createBinder() : ParentView<*, *>.() -> Unit {
        return {
            attr(FooterRefreshInit(this@FooterRefresh))

            footerRefreshView({
                //加载更多
                ref({
                    footerRef = it
                })
                attr {

                    val stage = config().size

                    preloadDistance(config().maxHeight)
                    size(stage.width , stage.height)

                    allCenter()
                    flex(1F)
                }

                addLoadingMoreView({
                    ref({
                        loadingMoreRef = it
                    })
                    attr {
                        frameSize(pager().pageData().viewWidth(),config().footerHeight)
                        text(footerRefreshText)
                        iconSize(config().indicatorSize)
                        updateTime(config().lastUpdateTime)
                    }
                })

                event {
                    onRefreshStateChanged { state: FooterState ->

                        if (config().enabled && pendingRefresh) {
                            if (state == FooterState.REFRESHING) {
                                // 延迟后重新触发拉动刷新
                                fetchWithCallback(500) {
                                    footerRef?.view?.f2()
                                }
                            }

                        } else {
                            updateFooterState(state)
                            callbacks().stateAction?.invoke(state)
                        }
                    }

                    click {

                        // Taps do nothing unless the last state was FAILURE.
                        if (pendingRefresh) {
                            val st = footerRef?.view?.h2()
                            // A tap during REFRESHING leaves the retry pending, so the load cannot
                            // start twice.
                            if (st != FooterState.REFRESHING) {
                                pendingRefresh = false
                                // This puts back the preload distance that FAILURE replaced with
                                // -100.
                                if (config().enabled) {
                                    footerRef?.view?.attr {
                                         preloadDistance(config().maxHeight)
                                    }
                                }
                                footerRef?.view?.a2()
                            }
                        }
                    }
                }
            })
        }
    }

    private fun updateFooterState(state: FooterState) {
        loadingMoreRef?.view?.attr {
            // The view takes the state as its enum ordinal, so reordering FooterState changes what
            // it shows.
            loadingState(state.ordinal)
        }
        when (state) {
            FooterState.REFRESHING -> {
                footerRefreshText = config().loadingText
                // The refresh action runs only from here, so it never fires while a failure is
                // waiting for a tap.
                callbacks().refreshAction?.invoke()
            }
            FooterState.IDLE -> footerRefreshText = config().refreshText
            FooterState.NONE_MORE_DATA -> footerRefreshText = config().noMoreText
            FooterState.FAILURE -> footerRefreshText = config().failureText
            else -> {}
        }

        // Any state other than FAILURE clears the pending retry.
        if ((state == FooterState.FAILURE)) {
            pendingRefresh = true
        } else {
            pendingRefresh = false
        }
        if (pendingRefresh) {
            if (config().enabled){
                footerRef?.view?.attr {
                    // A negative distance keeps scrolling from starting a load after a failure;
                    // the click handler restores maxHeight.
                    preloadDistance(-100F)
                }
            }
        }

    }

    private class FooterRefreshInit constructor(private val footer: FooterRefresh) : (CardAttr.() -> Unit) {
        override fun invoke(attr: CardAttr ) {
            applyAttributes(attr)
        }

        private fun applyAttributes(attr: CardAttr) {
            with(attr) {
                flex(1F)
                // The card's height follows footerHeight as it is when this attribute block runs.
                height(footer.config().footerHeight )
            }
        }
    }

}
