/*
 * Coordinates prediction for one page. onPageOpened loads page-level and view-level probabilities
 * on a worker thread, builds two reporters, asks subscribers to preload likely next pages, and
 * then posts registration of a LayoutDetector. The detector calls back into
 * publishViewClickedEvent on clicks and into getPredictionViewProbability for lookups; eligible
 * subscribers then predict on worker threads and their handles go to the cache manager.
 * onPageClosed reports the page actually opened and posts unregistration. The probability fields
 * and pageClosed are written and read from these different tasks.
 */
package app.prediction

import android.util.Log
import android.view.View
import app.AppState
import com.zaltatro.android.app.prediction.IPageProbabilityManager
import com.zaltatro.android.app.prediction.cache.IPredictionCacheManager
import com.zaltatro.android.app.prediction.mode.IPredictionData
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import privovan.LayoutDetector
import prediction.CompositeBIData
import prediction.PredictionItem
import app.prediction.PredictionItem as PredictionSubscriber
import prediction.PredictionReporter
import predictionmodel.PageClickStats
import predictionmodel.PageProbabilityItem

/**
 * 页面预测监测器 (Prediction Monitor)
 * <p>
 * 管理和协调一个页面内与预测相关的组件。
 *
 * 1.  **组件管理**:
 *     - 它持有并管理一个 {@link LayoutDetector}，页面打开时注册布局监听，页面关闭时注销。
 *
 * 2.  **回调桥梁 (Callback Bridge)**:
 *     - LayoutDetector 通过两个回调与本类交互：
 *       - `publishViewClickedEvent`: View 点击时回调，按点击概率通知订阅者发起预测。
 *       - `getPredictionViewProbability`: 获取 View 的点击概率。
 */
class PredictionMonitor(
    val pageId: Int,
    pagePathCode: Long,
    rootView: View,
    private val preloadCacheManager: IPredictionCacheManager,
    private val probabilityManager: IPageProbabilityManager,
    private val subscriptionList: List<PredictionSubscriber>,
    // 日志 TAG
    private val logTag: String = "PredictionMonitor"
) {
    /**
     * Null until onPageOpened loads it; every use goes through ?., so while null there are no
     * page-open items and no page preloads.
     */
    private var pageProbabilities: List<PageProbabilityItem>? = null
    /**
     * Set in onPageOpened and reloaded on every click only when isEnableViewPrediction is true;
     * otherwise clicks match against the data loaded at page open.
     */
    private var viewProbabilityData: PageClickStats? = null
    /**
     * Created only in buildPageOpenData, so reports made before the background load finishes are
     * silently dropped by the ?. calls.
     */
    private var pageOpenEvent: PredictionReporter<PredictionItem>? = null
    private var viewClickEvent: PredictionReporter<CompositeBIData>? = null
    /**
     * Set by onPageClosed and checked just before register, so a page closed before the load
     * finishes never registers the detector.
     */
    private var pageClosed = false

    /**
     * Only assigned from the constructor in this class; the detector receives it at construction
     * and again in onPageOpened.
     */
    var pagePathCode: Long = pagePathCode
        private set

    /**
     * Built in init with the initial path code and bound references to the two callbacks below.
     */
    private var layoutDetector: LayoutDetector

    init {
        // --- 初始化 LayoutDetector ---
        layoutDetector = LayoutDetector(
            this.pagePathCode,
            rootView, this::publishViewClickedEvent, this::getPredictionViewProbability)
    }


    /**
     * View 被点击时，根据其点击概率通知订阅者发起预测。
     * @param pathCode "被点击View"的pathCode。
     */
    fun publishViewClickedEvent(
        pagePathCode: Long,
        pathCode: Int,
        viewIndex: Int,
        businessId: String,
        originView: Any?,
    ) {
        // Reloads using the callback's pagePathCode, not the field, so a mismatch reads another
        // page's data.
        if (PredictionConfig.isEnableViewPrediction) {
            viewProbabilityData = probabilityManager.getProbability(pageId, pagePathCode)
        }
        // A mismatch is only logged; processing continues, and the callback's pagePathCode is also
        // used as the cache key later.
        if (pagePathCode != this.pagePathCode) {
            DebugLog.logDebugWithPrefix(
                logTag, "遇到了严重问题，当前预测会话的pageCode:" + this.pagePathCode
                        + "不等于被预测view所在的pageCode:"
                        + pagePathCode + ",businessId = " + businessId + "，请仔细分析原因！"
            )
        }
        if (DebugLog.isLoggingActive) {
            // Null when no view data is loaded, which the log prints as "null".
            val viewProbabilityItemSize = viewProbabilityData?.items()?.size
            DebugLog.logDebugWithPrefix(
                logTag,
                "点击预测：收到一次预测请求,其中 pagePathCode = " + pagePathCode + ",businessId = " + businessId + " pathCode = " + pathCode + " viewIndex = " + viewIndex + " ，包含的数据有" + viewProbabilityItemSize + "条 "
            )
        }

        // 从缓存中获取概率项
        val pageProbabilityItem = viewProbabilityData?.items()?.find { item ->
            item.pathCode == pathCode && item.viewIndex == viewIndex
        }
        // 调试信息
        if (pageProbabilityItem != null) {
            // Subscribers qualify when priority equals pageId, probability is strictly above
            // weight and free memory exceeds score; with probability 0.6, weight 0.5 qualifies but
            // weight 0.6 does not.
            if (DebugLog.isLoggingActive) {
                val prob = pageProbabilityItem.probability
                DebugLog.logDebugWithPrefix(
                    logTag,
                    "点击预测：概率数据存在,尝试发起预测 businessId = " + businessId + " pathCode = " + pathCode + " viewIndex = " + viewIndex + " 概率 = " + prob
                )
            }

            // 1. 筛选出优先级匹配、概率大于配置阈值、并且有足够内存的订阅者
            val eligibleSubscribers = subscriptionList.filter { subscriber ->
                subscriber.priority == pageId && pageProbabilityItem.probability > subscriber.weight && hasEnoughMemory(
                    subscriber.score
                )// 这里是当前页面的订阅筛选
            }

            // 2. 为每个符合条件的订阅者发起预测请求
            eligibleSubscribers.forEach { subscriber ->
                ThreadUtils2.execute {
                    // Each qualifying subscriber gets its own ThreadUtils2 task, and runSafely
                    // keeps one subscriber's exception from reaching the others.
                    runSafely {
                        // 创建预测信息
                        val input = PredictionInfo.Companion.createBusinessInfo(
                            pageId,
                            businessId,
                            originView
                        )
                        if (DebugLog.isLoggingActive) {
                            DebugLog.logDebugWithPrefix(
                                logTag,
                                "业务通知: 预测view点击 info:" + input
                            )
                        }
                        // predict may return null; only non-null handles are cached, keyed by
                        // pageId, the clicked page's path code, viewIndex and pathCode.
                        val predictionHandle = subscriber.predict(input)

                        // 缓存返回的预测结果句柄
                        if (predictionHandle != null) {
                            preloadCacheManager.cachePrediction(
                                pageId,
                                pagePathCode,
                                viewIndex,
                                pathCode,
                                predictionHandle
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 异常安全的执行块
     */
    private fun runSafely(run: () -> Unit) {
        // Catches Exception only, so Errors still propagate; the stack trace is logged only when
        // logging is active, but reportError always runs.
        try {
            run()
        } catch (e: Exception) {
            // 仅在日志开启时输出堆栈
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix("PredictionMonitor", "有异常，需要分析！ " + Log.getStackTraceString(e))
            }
            DebugLog.reportError(e)
        }
    }

    // 内存检查辅助方法
    private fun hasEnoughMemory(minFreeMemoryThreshold: Float): Boolean {
        // A score of 0 disables the check entirely, so such subscribers qualify without reading
        // available memory.
        if (minFreeMemoryThreshold == 0f) return true // 如果阈值为0，则不检查
        val freeMemory = SystemUtils.getAvailableMemory(AppState.getContext()).toFloat()
        // Strictly greater: with 300 free and a threshold of 300 the method returns false.
        if (freeMemory > minFreeMemoryThreshold) {
            return true
        } else {
            // 内存不足时记录日志
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix(
                    logTag,
                    "当前的运行内存不足，剩余 " + freeMemory + " ,最小触发阈值为" + minFreeMemoryThreshold + " 停止内存预加载回调!"
                )
            }
            return false
        }
    }

    /**
     * 页面打开时，根据已有的概率数据构建页面打开与 view 点击的预测事件对象
     */
    private fun buildPageOpenData() {

        // Both reporters are replaced on each call and started immediately; onPageOpened is the
        // only caller shown.
        if (DebugLog.isLoggingActive) {
            DebugLog.logDebugWithPrefix(
                logTag,
                "页面打开: pageId=" + pageId + " pagePathCode = " + pagePathCode + "，开始预测"
            )
        }
        // 根据页面概率构建页面打开事件的数据
        val items = pageProbabilities?.filter { probItem ->
            probItem.probability > PredictionConfig.probabilityThreshold
        }?.map { probItem ->
            PredictionItem(probItem.targetPageId, probItem.probability)
        }
        // 使用已有的概率数据，初始化事件对象
        pageOpenEvent = PredictionReporter("PAGE_OPEN", pageId, pagePathCode, items, logTag)
        // Items keep only probabilities strictly above probabilityThreshold; if pageProbabilities
        // is null, the reporter receives a null list.
        pageOpenEvent!!.startPrediction()

        //------------------------使用已有的概率数据，构建点击事件对象
        val itemList = viewProbabilityData?.items()?.filter { probItem ->
            // 按配置的阈值过滤
            probItem.probability > PredictionConfig.probabilityThreshold
        }?.map { probItem ->
            CompositeBIData(probItem.pathCode, probItem.viewIndex, probItem.probability)
        }
        // View items are filtered the same way and carry pathCode and viewIndex, matching what
        // reportViewExposure later reports.
        viewClickEvent =
            PredictionReporter("VIEW_CLICK", pageId, pagePathCode, itemList, logTag)
        viewClickEvent!!.startPrediction()
    }

    /**
     * 页面关闭时上报实际打开的页面，并停止布局监听
     */
    fun onPageClosed(newPageWithId: Int) {
        // The whole body runs inside runSafely, so a failing report does not escape to the caller.
        runSafely({
            if (DebugLog.isLoggingActive) {
                DebugLog.logDebugWithPrefix(logTag, "页面关闭，pageId = " + newPageWithId)
            }
            // Set before the report and before unregistration is posted, so a registration still
            // pending sees the page as closed.
            pageClosed = true
            // Closing to the same pageId reports nothing; any other id is reported with
            // probability 0.0, and in both cases the detector unregister is posted.
            if (newPageWithId != pageId) {
                // 上报页面切换事件
                pageOpenEvent?.reportPrediction(PredictionItem(newPageWithId, 0.0f))
            }

            // 停止布局监听
            ThreadUtils2.post({ runSafely({ layoutDetector.unregister() }) })
        })
    }

    /**
     * 页面打开
     */
    fun onPageOpened() {
        // Order matters: probabilities must be loaded before buildPageOpenData and preloadEligible
        // read them, and the path code is set before registration is posted.
        ThreadUtils2.execute {
            runSafely({
                pageProbabilities = probabilityManager.getProbabilityList(pageId, pagePathCode)// 获取当前页面的页面概率列表
                viewProbabilityData = probabilityManager.getProbability(pageId, pagePathCode)
                buildPageOpenData()
                layoutDetector.setPagePathCode(pagePathCode)
                preloadEligible()
                // 注册布局监听，页面已关闭则跳过
                ThreadUtils2.post({
                    // Checked when the posted task runs, not when it is posted, so a close that
                    // arrives in between still prevents registration.
                    if (!pageClosed) {
                        runSafely({ layoutDetector.register() })
                    }
                })
            })
        }
    }

    /**
     * 按页面概率通知符合条件的订阅者预加载
     */
    private fun preloadEligible() {
        // 筛选出优先级合适且满足内存条件的订阅者
        subscriptionList.filter { sp ->
            sp.priority == pageId && hasEnoughMemory(sp.score)
        }.forEach { sp ->
            // 检查页面概率数据是否存在
            pageProbabilities?.forEach { pageProbability ->

                if (sp.weight < pageProbability.probability) {
                    // Runs synchronously on onPageOpened's worker as a nested loop over
                    // subscribers and targets; with weight 0.3 and target probabilities 0.5 and
                    // 0.2, only the first target gets predict.
                    runSafely({
                        // 创建预测信息
                        val inputPageID =
                            PredictionInfo.createPageInfo(
                                this@PredictionMonitor.pageId,
                                pageProbability.targetPageId
                            )
                        if (DebugLog.isLoggingActive) {
                            DebugLog.logDebugWithPrefix(
                                logTag,
                                "业务通知: 预测页面打开 info:" + inputPageID
                            )
                        }
                        val predictionHandle = sp.predict(inputPageID)
                        // 缓存预测结果
                        if (predictionHandle != null) {
                            // Page preloads are keyed by target page id only, unlike click
                            // handles, which use the full view key.
                            preloadCacheManager.requestPrediction(
                                pageProbability.targetPageId, predictionHandle
                            )
                        }
                    })
                }

            }
        }
    }

    /**
     * 上报被点击的 view
     */
    fun reportViewExposure(pathCode: Int, viewIndex: Int) {
        // 上报点击事件
        viewClickEvent?.reportPrediction(CompositeBIData(pathCode, viewIndex, 0.0f))
    }

    /**
     * 根据提供的 pathCode 和 viewIndex 获取点击概率。
     * @param pathCode 被监听的View的pathCode.
     * @param viewIndex 被监听的view在所在的列表中的索引.
     * @return 如果找到匹配的概率信息，则返回 PredictionData；否则返回 null。
     */
    fun getPredictionViewProbability(pathCode: Int, viewIndex: Int): IPredictionData? {
        // 返回匹配的item，无有效数据或无匹配项则返回null
        return viewProbabilityData?.items()?.find { item ->
            item.pathCode == pathCode && item.viewIndex == viewIndex
        }
    }
}
