/*
 * Drives a paged rank list: refresh resets paging and loads page one from the repository, and
 * loadMore appends the following pages. Every outcome is pushed to the registered listener through
 * the state setter, so a listener must be set before refresh to see the first states. pageNumber,
 * hasMore and requesting are shared between the two load paths, and each failure callback undoes
 * its own changes. Separately, songs are deduplicated by id into a pending batch that a 500 ms
 * debounce sends as one exposure report. Clicks open the detail page and send a click report.
 */
package rank2

import app.json.JsonArray2
import app.json.JsonObject2
import app.jalderel.common.parseErrorCode
import app.jalderel.common.stripErrorPrefix
import app.jalderel.module.ErrorInfo
import app.jalderel.module.KgModule
import app.jalderel.module.PageRequest
import app.jalderel.module.ReportModule2
import com.zaltatro.jalderel.pages.qupu.repository.rank.QupuRankRepository
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import qupu.comm.MessageCenterModule
import rank3.RankItemData
import scheduler.TaskScheduler

/**
 * 排行榜页面 Presenter
 *
 * 并发控制策略:
 * - requesting 标志：标识是否有加载更多请求进行中
 * - 状态机：Refreshing → Refreshed/Error；加载更多成功 → Loaded，失败 → LoadMoreFailed
 *
 * 职责：
 * - 管理排行榜列表数据
 * - 处理分页加载逻辑
 * - 发送埋点事件
 * - 提供状态变化回调
 */
internal class RankPresenter(
    private val repository: QupuRankRepository,
    private val notifyModule: NotifyModule
) {

    // region 状态
    /** 排行榜页面状态 */
    sealed class RankState {
        /** 正在加载首页 */
        object Refreshing : RankState()
        /** 首页加载成功 */
        object Refreshed : RankState()
        /** 加载成功，准备渲染列表 */
        object Loaded : RankState()
        /** 错误状态 */
        data class Error(val message: String) : RankState()
        /** 加载更多失败，可重试 */
        object LoadMoreFailed : RankState()
    }
    // endregion

    // region 数据
    /** 获取 kg 模块 */
    private fun getKgModule(): KgModule? {
        // The module is looked up by name on the current pager at each call, and the result may be
        // null, so every caller uses a null check or safe call.
        return PagerManager.getCurrentPager().getModule("KKKgModule")
    }

    private fun getCommModule(): MessageCenterModule? {
        return PagerManager.getCurrentPager().getModule("QupuCommModule")
    }

    /**
     * Read once when the presenter is built and passed unchanged to every fetch; it is null when
     * the comm module is not available.
     */
    private var pageInfo: Pair<Int, Int>? = getCommModule()?.getInstrumentLevels()
    /**
     * Ids already queued for exposure; it is cleared on refresh, so the same songs can be reported
     * again after a refresh.
     */
    private val loadedIds = mutableSetOf<Long>()
    private val pendingSongs = mutableListOf<RankItemData>()

    private fun getReportModule(): ReportModule2? {
        return PagerManager.getCurrentPager().getModule("KKReportModule")
    }

    /** 当前状态 */
    private var state: RankState = RankState.Refreshing
        set(value) {
            // Every assignment notifies the listener, even when the same state is set again, for
            // example repeated Loaded.
            field = value
            stateListener?.invoke(value)
        }

    /** 状态监听器 */
    private var stateListener: ((RankState) -> Unit)? = null

    /**
     * 状态变化监听器
     */
    fun setStateListener(listener: ((RankState) -> Unit)?) {
        stateListener = listener
    }

    /** 请求中标志，防止重复请求 */
    private var requesting = false

    /** 是否还有更多数据 */
    var hasMore = true
        private set

    /** 当前日期 */
    var currentDate: String by observable("")

    /** 排行榜列表 */
    val rankList: ObservableList<RankItemData> by observableList()

    private var pageNumber = 1
    private val pageSize = 20

    /** 曝光上报防抖操作 ID */
    private var debounceToken: String = ""
    // endregion

    // region 初始化和刷新
    /**
     * 清空状态变化监听器
     */
    fun clearStateListener() {
        stateListener = null
    }

    /**
     * 刷新数据
     */
    fun refresh(forceRefresh: Boolean = true) {
        try {
            pageNumber = 1
            loadedIds.clear()
            hasMore = true
            state = RankState.Refreshing


            // The start report opened here is matched by a middle and an end report in both the
            // success and failure branches, and in the catch block.
            getReportModule()?.reportStartApm(ErrorInfo(113441, 10))
            repository.fetchRankList2(pageNumber, pageSize, pageInfo) { result ->
                result
                    .onSuccess { page ->
                        hasMore = page.second
                        // The page's first element is the date, the second is the more-data flag
                        // and the third is the items.
                        currentDate = page.first
                        // Clearing and then adding replaces the whole list with page one.
                        rankList.clear()
                        rankList.addAll(page.third)
                        state = RankState.Refreshed
                        getReportModule()?.reportMiddleApm(ErrorInfo(113441, 20))
                        getReportModule()?.reportEndApm(ErrorInfo(113441, 30))
                    }
                    .onFailure {
                        state = RankState.Error(it.message.orEmpty())
                        getReportModule()?.reportMiddleApm(ErrorInfo(113441, 20).apply {
                            // The error code is parsed out of the message text, and the stored
                            // message has its prefix stripped.
                            errorCode = it.message.orEmpty().parseErrorCode()
                            errorMsg = it.message.orEmpty().stripErrorPrefix()
                        })
                        getReportModule()?.reportEndApm(ErrorInfo(113441, 30))

                    }
            }
        } catch (e: Exception) {
            // This only catches exceptions thrown while starting the fetch; failures delivered
            // through the result are handled by onFailure.
            e.printStackTrace()
            state = RankState.Error("${e.message}")
            getReportModule()?.reportMiddleApm(ErrorInfo(113441, 20).apply {
                errorMsg = e.message
                // Falls back to -1 when the exception has no message.
                errorCode = e.message?.parseErrorCode() ?: -1
            })
            getReportModule()?.reportEndApm(ErrorInfo(113441, 30))
        }
    }
    // endregion

    // region 加载更多
    /**
     * 加载更多
     */
    fun loadMore() {
        // A call made while a request is running is ignored. When no more data exists, Loaded is
        // emitted again so the UI can stop its loading indicator.
        if (requesting || !hasMore) {
            if (!hasMore) state = RankState.Loaded
            return
        }
        requesting = true
        // The page number is advanced before the request, and failure rolls it back. Example:
        // after refresh it is 1, loadMore asks for 2, and a failure returns it to 1, so a retry
        // asks for 2 again.
        pageNumber++

        repository.fetchRankList2(pageNumber, pageSize, pageInfo) { result ->
            result
                .onSuccess { page ->
                    requesting = false
                    val newHasMore = page.second
                    val newItems = page.third

                    hasMore = newHasMore
                    // New items are appended as they come, with no check against items already in
                    // the list.
                    rankList.addAll(newItems)

                    state = RankState.Loaded
                }
                .onFailure {
                    requesting = false
                    pageNumber--
                    state = RankState.LoadMoreFailed
                }
        }
    }
    // endregion

    // region 埋点
    /**
     * 上报页面曝光事件
     */
    fun reportPageView() {
        getReportModule()?.reportBI(PageRequest(
            name = "page_view",
            params = mapOf("page_sn" to "rank_list")
        ))
    }

    /**
     * 上报歌曲曝光事件
     */
    private fun reportExposure() {
        // Builds one JSON object per pending song, each holding only its mixsongid.
        val contentList = JsonArray2().apply {
            pendingSongs.forEach { song ->
                val itemForReport = JsonObject2().apply {
                    putLong("mixsongid", song.mixSongId)
                }
                add(itemForReport)
            }
        }.toString()
        getReportModule()?.reportBI(PageRequest(
            name = "element_exposure",
            params = mapOf(
                "page_sn" to "rank_list",
                "element_id" to "list_song",
                "content_list" to contentList
            )
        ))
        // The batch is emptied after sending, so the next debounce window starts fresh.
        pendingSongs.clear()
    }

    /**
     * 累加待上报歌曲并触发防抖上报
     */
    fun addPendingSong(data: RankItemData) {
        // Each id is queued at most once between refreshes.
        if (loadedIds.contains(data.mixSongId)) return
        loadedIds.add(data.mixSongId)
        pendingSongs.add(data)
        // 取消上一次上报任务
        if (debounceToken.isNotEmpty()) TaskScheduler.cancel(debounceToken)
        // 500ms 防抖延迟上报
        debounceToken = TaskScheduler.schedule(PagerManager.getCurrentPager().pageName, 500) {
            // Each added song cancels the previous task, so this runs only after 500 ms with no
            // new songs. Example: three songs added 100 ms apart give one report, 500 ms after the
            // third, with all three ids.
            reportExposure()
        }
    }
    /**
     * 上报歌曲点击事件，并跳转到歌曲详情页
     */
    fun onSongClick(data: RankItemData) {
        // Without the kg module, navigation is skipped, but the click is still reported below.
        val kgModule = getKgModule()
        if (kgModule != null) {
            JsonObject2().apply {
                putLong("mixSongId", data.mixSongId)
                putString("singer", data.singer)
                putString("songName", data.songName)
                putString("songCover", data.songCover)
                putString("page_sn", "rank_list")
                // Called inside apply, so `this` is the fully filled JSON object.
                kgModule.openNativePage("qupu.selnozo_detail", this)
            }
        }
        // 埋点上报
        getReportModule()?.reportBI(PageRequest(
            name = "element_click",
            params = mapOf(
                "page_sn" to "rank_list",
                "element_id" to "list_song",
                "mixsongid" to data.mixSongId
            )
        ))
    }


    // endregion
}
