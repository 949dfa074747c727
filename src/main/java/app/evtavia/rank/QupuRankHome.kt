/*
 * Shows a ranked list of sheet-music entries loaded through a RankPresenter. created() registers a
 * state listener, then calls refresh(). Each presenter state updates the shared isLoading and
 * errorMessage flags and the footer's load-more state. createContent builds a list with a layered
 * gradient header, header images, the update date and a question icon whose measured frame places
 * a tooltip bubble. List items report clicks and visibility to the presenter, the footer triggers
 * loadMore(), and scrolling fades in the navigation bar. On destroy the page view is reported and
 * the listener is removed.
 */
package app.evtavia.rank

import app.jalderel.module.ContentStyle
import app.jalderel.module.HrBridgeModule
import com.zaltatro.jalderel.base.module.NetworkModule
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.convertFrame
import com.tencent.kuikly.core.base.event.appearPercentage
import com.tencent.kuikly.core.base.event.didAppear
import com.tencent.kuikly.core.base.frame
import com.tencent.kuikly.core.base.layoutFrameDidChanged
import com.tencent.kuikly.core.base.ref
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.base.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ViewView
import com.tencent.kuikly.core.views.scroll
import app.util.DisplayUtils
import kotlin.math.min
import app.jalderel.common.toResource
import app.pager.BasePager
import app.pager.BubbleTooltip
import app.pager.emptyView
import app.pager.VerticalAlign
import layout.SliderEvent
import refresh.FooterRefresh
import refresh.KGFooterRefresh
import rank.RankRepositoryImpl
import rank2.RankPresenter

/**
 * 热门曲谱榜页面
 */
class QupuRankHome : BasePager() {

  // ========== 懒加载服务引用 ==========
  private val networkModule by lazy { createNetworkModule() }
  /**
   * Created on first use, in created(); building it also creates networkModule through
   * createViewModel.
   */
  private val viewModel by lazy { createViewModel() }

  /**
   * Looked up again on every access and may be null, so every call through it uses a safe call.
   */
  private val bridgeModule: HrBridgeModule?
    get() = PagerManager.getCurrentPager().getModule<HrBridgeModule>("HRBridgeModule")

  private fun createNetworkModule(): NetworkModule =
    acquireModule<NetworkModule>("KKNetworkModule")

  /**
   * The presenter gets its data from a repository built on the network module, and uses the notify
   * module.
   */
  private fun createViewModel(): RankPresenter =
    RankPresenter(RankRepositoryImpl(networkModule), acquireModule<NotifyModule>(NotifyModule.MODULE_NAME))

  // ========== 组件 Refs ==========
  private var footerRefreshRef: ViewRef<FooterRefresh>? = null
  /**
   * Set by the content root's ref block; it is the coordinate space into which the question icon's
   * frame is converted for anchorRect.
   */
  private var contentRef: ViewRef<ViewContainer<*, *>>? = null
  /**
   * Points at the 21×21 container around the question icon, not the icon image itself.
   */
  private var headerViewRef: ViewRef<ViewView>? = null
  /**
   * Observable, so the vif around the bubble re-evaluates: a tap on the icon sets it true; a tap
   * on the overlay or any scroll sets it false.
   */
  private var showQuestionBubble by observable(false)
  /**
   * Starts as an all-zero frame and is only filled after the icon's first layout, so the bubble's
   * padding depends on that layout having happened.
   */
  private var anchorRect by observable(Frame(0f, 0f, 0f, 0f))

  /**
   * Runs the base clearing first, then refresh(), so a retry tap always restarts loading from the
   * first page state.
   */
  override fun clearErrorMessage() {
    super.clearErrorMessage()
    logInfo("[QupuRankHome] onRetry() 被调用，重新加载数据")
    viewModel.refresh()
  }

  private fun logInfo(message: String) = KLog.i("QupuRankHome", message)

  override fun pageWillDestroy() {
    super.pageWillDestroy()
    // The page view is reported after the base teardown has run; state changes are no longer
    // handled once the page goes.
    viewModel.reportPageView()
    viewModel.clearStateListener()
  }

  // ========== 生命周期方法 ==========
  override fun created() {
    super.created()

    // 设置导航栏标题、返回图标、透明度和背景色
    navBarTitle = "热门曲谱榜"
    // These opaque bar settings last only until the list's didAppear makes the bar transparent; if
    // the list is never shown because rankList is empty, they stay.
    navBackIcon = "leftBackArrow.png"
    navBarOpacity = 1f
    navBarColor = Color.GRAY
    bridgeModule?.setStatusBarStyle(ContentStyle.DarkContent)

    // 初始化页面数据
    logInfo("[QupuRankHome] created() 开始")

    // The listener is set before refresh() so the first Refreshing state is delivered; any
    // exception here is only logged and the page stays as built.
    try {
      // 设置 ViewModel Listener与Pager通信
      viewModel.setStateListener { state ->
        logInfo("[QupuRankHome] 收到状态变化: ${state::class.simpleName}")
        handleViewModelState(state)
      }

      // 初始加载数据
      viewModel.refresh()
    } catch (e: Exception) {
      logInfo("[QupuRankHome] created() 异常: ${e.message}")
      e.printStackTrace()
    }
  }

  /**
   * Maps each presenter state onto the page: Refreshing and Error change only the page flags, and
   * LoadMoreFailed changes only the footer. Refreshed and Loaded both set the footer from hasMore,
   * and Refreshed also clears the loading and error flags.
   */
  private fun handleViewModelState(state: RankPresenter.RankState) {
    logInfo("[QupuRankHome] handleViewModelState: ${state::class.simpleName}")
    when (state) {
      is RankPresenter.RankState.Refreshing -> {
        logInfo("[QupuRankHome] 设置 Loading 状态")
        // While true, the empty view's condition (!isLoading && rankList empty) is false, so "no
        // data" is not shown during the first load.
        isLoading = true
        errorMessage = ""
      }

      is RankPresenter.RankState.Refreshed -> {
        isLoading = false
        errorMessage = ""
        // footerRefreshRef is only set once the list has been built, which needs a non-empty
        // rankList; before that, the footer update is skipped through the null-safe calls.
        if (!viewModel.hasMore) {
          // 已经到最后了
          footerRefreshRef?.view?.setFooterState(FooterRefreshEndState.NONE_MORE_DATA)
        } else {
          // 加载完成
          footerRefreshRef?.view?.setFooterState(FooterRefreshEndState.SUCCESS)
        }
        logInfo("[QupuRankHome] 设置 Success 状态: 日期=${viewModel.currentDate}, rankList.size=${viewModel.rankList.size}")
      }

      is RankPresenter.RankState.Loaded -> {
        // Result of loadMore: only the footer changes here; isLoading and errorMessage are left as
        // they are.
        if (!viewModel.hasMore) {
          // 已经到最后了
          footerRefreshRef?.view?.setFooterState(FooterRefreshEndState.NONE_MORE_DATA)
        } else {
          // 加载完成
          footerRefreshRef?.view?.setFooterState(FooterRefreshEndState.SUCCESS)
        }
        logInfo("[QupuRankHome] 数据已更新: rankList.size=${viewModel.rankList.size}")
      }

      is RankPresenter.RankState.LoadMoreFailed -> {
        // 加载失败
        footerRefreshRef?.view?.setFooterState(FooterRefreshEndState.FAILURE)
      }

      is RankPresenter.RankState.Error -> {
        // Clearing isLoading lets the empty view show again when rankList is still empty.
        logInfo("[QupuRankHome] 设置 Error 状态: ${state.message}")
        isLoading = false
        // The error text tells the user to tap to retry, which reaches clearErrorMessage and then refresh().
        errorMessage = "加载失败，轻触屏幕重试"
      }
    }
  }

  override fun createContent(): ViewBuilder {
    // Height of the top gradient block. On iPad it is the smaller of the scaled cap and the
    // bar-plus-header height; otherwise the larger of two values. Worked through with scaleDp(x) =
    // x: max(260, 125 + 104) = 260.
    val finalMaxItems = if (pageInfo?.isIPad == true) {
      val maxHeightDp = if (DisplayUtils.isTabletLayout()) 234f else 284f
      val availableHeight = pagerData.statusBarHeight + scaleDp(6f) + scaleDp(44f) + scaleDp(203f)
      minOf(scaleDp(maxHeightDp), availableHeight)
    } else {
      maxOf(scaleDp(260f), scaleDp(125f) + 104f)
    }

    // Top offset of the header row, so the header sits inside the gradient block below the
    // navigation area.
    val finalRyMaxHeight = scaleDp(125f)
    // Logged once when the builder is created; the lambda below logs again each time it runs.
    logInfo("[QupuRankHome] contentBody() 被调用，rankList.size = ${viewModel.rankList.size}")

    return {
      logInfo("[QupuRankHome] contentBody lambda 执行，rankList.size = ${viewModel.rankList.size}")

      // 保存 contentRef 用于计算气泡位置
      ref { contentRef = it }

      // 非加载中且无数据时显示空状态
      vif({ !isLoading && viewModel.rankList.isEmpty() }) {
        // Sized to the full page width so the placeholder spans the screen.
        emptyView {
          attr {
            opacity(1f)
            width(this@QupuRankHome.pagerData.pageViewWidth)
            setTitle("暂无数据")
          }
        }
      }


      // 曲谱排行
      vif({ viewModel.rankList.isNotEmpty() }) {
        // Bouncing is disabled, so scroll offsets used for the bar alpha stay within the list's
        // normal range.
        List {
          attr {
            opacity(1f)
            width(pagerData.pageViewWidth)
            bouncesEnable(false)
          }
          // 顶部渐变背景
          View {
            attr {
              // Opaque down to 60% of the height, then fading to fully transparent at the bottom
              // edge.
              absolutePosition(top = 0f, left = 0f)
              size(pagerData.pageViewWidth, finalMaxItems)
              backgroundLinearGradient(
                Direction.TO_BOTTOM,
                ColorStop(
                  Color(0xFF0127AF),
                  0f
                ),
                ColorStop(
                  Color(0xFF0127AF),
                  0.6f
                ),
                ColorStop(
                  Color(0xFF0127AF).alpha(0.5f),
                  0.8f
                ),
                ColorStop(
                  Color(0xFF0127AF).alpha(0.1f),
                  0.9f
                ),
                ColorStop(
                  Color(0xFF0127AF).alpha(0.0f),
                  1f
                )
              )
            }
            // 系统版本低于 29 时额外叠加纯色、渐变和遮罩背景层
            if (pagerData.isAndroid && (pagerData.osVersion.toIntOrNull() ?: 0) < 29) {
              // Added only on Android below version 29; an osVersion that does not parse counts as
              // 0 and so also gets these layers.
              View {
                attr {
                  // 0.6 and 0.2 of the block height match the opaque part and the 0.6–0.8 fade of
                  // the main gradient.
                  size(pagerData.pageViewWidth, finalMaxItems * 0.6f)
                  backgroundColor(Color(0xFF0127AF))
                }
              }
              View {
                attr {
                  size(pagerData.pageViewWidth, finalMaxItems * 0.2f)
                  backgroundLinearGradient(
                    Direction.TO_BOTTOM,
                    ColorStop(
                      Color(0xFF0127AF),
                      0f
                    ),
                    ColorStop(
                      Color(0xFF0127AF).alpha(0.5f),
                      1f
                    )
                  )
                }
              }
              // 满屏遮罩
              View {
                attr {
                  opacity(1f)
                  top(-0.1f)
                  backgroundLinearGradient(
                    Direction.TO_BOTTOM,
                    ColorStop(
                      Color(0xFF0127AF).alpha(0.5f),
                      0f
                    ),
                    ColorStop(
                      Color(0xFF0127AF).alpha(0.1f),
                      0.5f
                    ),
                    ColorStop(
                      Color(0xFF0127AF).alpha(0.0f),
                      1f
                    )
                  )
                }
              }
            }
          }
          // 背景图片
          Image {
            attr {
              // Pinned to the right edge. With a width of 375 and a block height of 260 it sits at
              // top 40, left 143.
              absolutePosition(top = finalMaxItems - 220f, left = pagerData.pageViewWidth - 232f)
              size(232f, 188.67f)
              src("pulu_rank_texture.webp".toResource().resolve(this@QupuRankHome.pagerId))
            }
          }
          // 头部
          View {
            attr {
              flexDirectionRow()
              top(finalRyMaxHeight)
              alignItemsFlexStart()
              marginTop(20f)
            }
            Image {
              attr {
                size(138f, 15.33f)
                resizeContain()
                src("pulu_rank_hot_score.webp".toResource().resolve(this@QupuRankHome.pagerId))
              }
            }
            Image {
              attr {
                size(133.33f, 25.33f)
                resizeContain()
                src("pulu_rank_hot_selnozo.webp".toResource().resolve(this@QupuRankHome.pagerId))
                left(13.5f)
                top(7.08f)
              }
            }
            View {
              attr {
                flexDirectionRow()
                alignItemsCenter()
              }
              Text {
                attr {
                  // Read inside attr, so the text follows the presenter's currentDate when the
                  // view is updated.
                  text("${viewModel.currentDate}更新")
                  fontSize(12f)
                  color(Color.WHITE)
                }
              }
              View {
                attr {
                  size(21f, 21f)
                  allCenter()
                }
                Image {
                  attr {
                    src("pulu_rank_question.png".toResource().resolve(this@QupuRankHome.pagerId))
                    size(11f, 11f)
                  }
                }
                ref { headerViewRef = it }
                event {
                  click {
                    showQuestionBubble = true
                  }
                  // 记录问号图标相对内容区域的位置，用于定位气泡
                  layoutFrameDidChanged {
                    // Both refs must already be set; the icon frame is converted into contentRef's
                    // coordinates, and the bubble's padding is taken from that result.
                    headerViewRef?.view?.let { q ->
                      contentRef?.view?.let { c ->
                        anchorRect = q.convertFrame(q.frame, c)
                      }
                    }
                  }
                }
              }
            }
          }
          View {
            attr {
              borderRadius(23f)
            }
          }
          // Items are created lazily; rank is the 1-based position, so index 0 shows rank 1.
          vforLazy({ viewModel.rankList }) { item, i, _ ->
            addRankItem {
              attr {
                rankData = item
                rank = i + 1
              }
              event {
                click {
                  viewModel.onSongClick(item)
                }
                // Fires on visibility changes, and the item is passed to addPendingSong each time
                // at least 10% of it is visible.
                appearPercentage { p ->
                  if (p >= 0.1f) {
                    viewModel.addPendingSong(item)
                  }
                }
              }
            }
          }
          // footer视图
          KGFooterRefresh {
            // Stored so handleViewModelState can set the end state after each load.
            ref { footerRefreshRef = it }
            attr {
              footerHeight = 42f
              indicatorSize = 15f
            }
            event {
              // Pulling the footer calls loadMore(); the outcome comes back as a Loaded or
              // LoadMoreFailed state.
              refreshAction = {
                viewModel.loadMore()
              }
            }
          }
          // 弹窗说明
          vif({ showQuestionBubble }) {
            // A full-page transparent layer under the bubble, so a tap anywhere outside closes it.
            View {
              attr {
                absolutePosition(top = 0f, left = 0f)
                size(this@QupuRankHome.pagerData.pageViewWidth, this@QupuRankHome.pagerData.pageViewHeight)
              }
              BubbleTooltip {
                attr {
                  text = "按曲谱的日均有效展示量排序"
                  verticalAlign = VerticalAlign.TOP
                  secondaryColor = Color.BLACK.alpha(0.7f)
                  textColor = Color.WHITE
                  fontSize = 14f
                  spacing = 16f
                  leftOffset = 214f
                  topOffset = 32f
                  bodyGap = 10f
                  headerGap = 4f
                  // Carries the icon's converted frame (x, y, width, height) so the bubble is
                  // placed beside the question icon.
                  padding = SliderEvent(
                    anchorRect.x, anchorRect.y, anchorRect.width, anchorRect.height
                  )
                }
              }
              // 事件监听
              event {
                click {
                  showQuestionBubble = false
                }
              }
            }
          }
          //滑动隐藏气泡、调整导航栏透明度、返回图标和状态栏风格
          event {
            scroll { scrollEvent ->
              val alpha = min(1f, scrollEvent.offsetY / ((pagerData.statusBarHeight) + 120f))
              navBarOpacity = alpha
              // The dark icon and dark status-bar content are used only at full opacity; any
              // smaller alpha keeps the white icon and light content.
              navBackIcon = if (alpha == 1f) "leftBackArrow.png" else "leftWhiteBackArrow.png"
              bridgeModule?.setStatusBarStyle(if (alpha == 1f) ContentStyle.DarkContent else ContentStyle.LightContent)

              // Every scroll event closes the bubble, because its anchor position would no longer
              // match the icon.
              showQuestionBubble = false
            }
            didAppear {
              // Puts the bar back into the transparent state that matches a list at its top,
              // overriding the settings made in created().
              navBarOpacity = 0f
              navBackIcon = "leftWhiteBackArrow.png"
              navBarColor = Color(0xFFF1F5F8)
              bridgeModule?.setStatusBarStyle(ContentStyle.LightContent)
            }
          }

        }
      }
    }
  }
}
