/*
 * Shows a paged list of singers that is driven by SingerListViewModel. Lazily created modules are
 * chained: the network module feeds the repository, and the repository plus the report module feed
 * the view model. The view model pushes state changes to onStateChange, which sets the page's
 * loading flag, its error text and the footer's end state. The content switches between an empty
 * view and the list according to whether singerList is empty, and the footer's refresh action asks
 * the view model for more rows.
 */
package app.singer

import app.jalderel.module.ReportModule2
import app.pager.BasePager
import app.pager.emptyView
import singer2.SingerListViewModel
import com.zaltatro.jalderel.base.module.NetworkModule
import com.zaltatro.jalderel.pages.qupu.repository.singer.QupuSingerRepository
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.List
import refresh.FooterRefresh
import refresh.KGFooterRefresh
import singer.SingerRepositoryImpl

class SingerPage : BasePager() {

    /**
     * This is filled in only once the list and its footer exist, so it stays null while the list
     * is empty.
     */
    private var footerRef: ViewRef<FooterRefresh>? = null

    private val networkModule by lazy(::createNetworkModule)
    private val reportModule by lazy(::createReportModule)
    private val repository: QupuSingerRepository by lazy(::createDataSource)
    /**
     * The first access builds the whole chain: network module, then repository, then view model.
     */
    private val viewModel by lazy(::createViewModel)

    private fun createNetworkModule(): NetworkModule = acquireModule<NetworkModule>("KKNetworkModule")

    private fun createReportModule(): ReportModule2 = acquireModule<ReportModule2>("KKReportModule")

    private fun createDataSource(): SingerRepositoryImpl = SingerRepositoryImpl(networkModule)

    private fun createViewModel(): SingerListViewModel = SingerListViewModel(repository, reportModule)
    
    /**
     * The Success branch chooses the footer state from hasMore: no more data gives NONE_MORE_DATA,
     * otherwise SUCCESS.
     */
    private fun onStateChange(state: SingerListViewModel.State) {
        when (state) {
            is SingerListViewModel.State.Idle -> {
                // 空闲状态，显示加载动画
                isLoading = true
                errorMessage = ""
            }
            is SingerListViewModel.State.Success -> {
                // 成功状态，隐藏加载动画
                isLoading = false
                errorMessage = ""
                if (!viewModel.hasMore) {
                    footerRef?.view?.setFooterState(FooterRefreshEndState.NONE_MORE_DATA)
                } else {
                    footerRef?.view?.setFooterState(FooterRefreshEndState.SUCCESS)
                }
            }
            is SingerListViewModel.State.Error -> {
                // 失败状态，隐藏加载动画
                isLoading = false
                // The full-page retry message appears only when nothing has loaded yet; with rows
                // already shown, the failure is signalled only in the footer.
                errorMessage = if (viewModel.singerList.isEmpty()) "加载失败，轻触屏幕重试" else ""
                // With ?. this call is skipped while the footer has not been created.
                footerRef?.view?.setFooterState(
                    FooterRefreshEndState.FAILURE
                )
            }
        }
    }
    
    override fun created() {
        super.created()
        navBarTitle = "歌手"
        backgroundColor = Color(0xFFF1F5F8)
        navBarColor = Color(0xFFF1F5F8)
        // The listener is registered before the first load so that no state change from that load
        // is missed.
        viewModel.setStateListener(::onStateChange)
        // The first load is requested with 20 as its argument.
        viewModel.loadSingers(20)
    }
    
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // The view model is reset while the page is being torn down.
        viewModel.reset()
    }
    
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        // The page view is reported each time the page disappears.
        viewModel.reportPageView()
    }
    
    override fun clearErrorMessage() {
        super.clearErrorMessage()
        // Clearing the error message starts the load again, this time with false as the second
        // argument.
        viewModel.loadSingers(20, false)
    }

    override fun createContent(): ViewBuilder = {
        vif({ viewModel.singerList.isEmpty() }) {
            emptyView {
                attr {
                    flex(1f)
                    backgroundColor(this@SingerPage.backgroundColor)
                    setTitle("暂无歌手")
                }
            }
        }

        vif({ viewModel.singerList.isNotEmpty() }) {
            List {
                attr {
                    bouncesEnable(false)
                    flex(1f)
                    backgroundColor(this@SingerPage.backgroundColor)
                    // The list starts below the status bar plus 44 and then 5 more points; with a
                    // 20-point status bar the top margin is 69.
                    marginTop(pagerData.statusBarHeight + 44f + 5)
                    showScrollerIndicator(false)
                }

                // vforLazy reads singerList through the lambda, so the rows follow changes to the
                // list.
                vforLazy({ viewModel.singerList }) { item, _, _ ->
                    SingerListItem {
                        attr {
                            // This sets the lateinit data that SingerItemView reads when it builds
                            // its body.
                            data = item
                        }
                        event {
                            click {
                                // A tap passes the row's id and name on to the view model.
                                viewModel.onSingerClick(
                                    singerId = item.id,
                                    singerName = item.name
                                )
                            }
                        }
                    }
                }

                KGFooterRefresh {
                    ref {
                        // The footer is stored so that onStateChange can set its end state after
                        // each load.
                        footerRef = it
                    }
                    attr {
                        footerHeight = 42f
                        indicatorSize = 15f
                    }

                    event {
                        // Pulling the footer starts loadMore, and the result comes back through
                        // onStateChange.
                        refreshAction = {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        }
    }
}
