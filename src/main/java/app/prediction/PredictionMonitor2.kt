/*
 * Coordinates prediction monitors through one singleton. Page prediction keeps a single current
 * monitor that is replaced when the page path code changes. Frame prediction keeps one monitor per
 * page id in a map, and an optional additional monitor covers a separate root view. Scroll
 * exposures go to the matching monitor, and view events go straight to the shared
 * PageProbabilityManager. Framework work goes through runAfterInit, which waits on a one-shot
 * latch released by init. Each method first offers its call to SwordProxy and runs its own body
 * only when the switch is unset or the proxy reports no support.
 */
package app.prediction

import android.view.View
import com.zaltatro.android.app.prediction.IPredictionSubscription
import com.zaltatro.common.datacollect.vo.ViewEvent
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ThreadUtils2
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import app.AppState
import cache.ResourceCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

public object PredictionMonitor2 {

    /**
     * The ids isIdEnabled accepts. Membership in this list is its only test.
     */
    private val enabledIds: List<Int> = listOf(135191141, 893928174)


    /**
     * Released exactly once, by init. A count of zero is how runAfterInit tells that setup has
     * finished.
     */
    private val initLatch = CountDownLatch(1)

    /**
     * Lets only the first caller of init reset the dispatcher and release the latch, even when
     * several background waiters reach init together.
     */
    private val initialized = AtomicBoolean(false);

    private val resourceCache: ResourceCache = ResourceCache.getInstance()

    /**
     * A single dispatcher shared by every monitor created here. onViewEvent also feeds it
     * directly.
     */
    private val eventDispatcher: PageProbabilityManager = PageProbabilityManager()

    /**
     * The same list instance is handed to every monitor, so items added to it are seen by all of
     * them.
     */
    private val listeners: CopyOnWriteArrayList<PredictionItem> = CopyOnWriteArrayList()

    /**
     * Frame monitors keyed by page id. startFramePredict adds entries, and only removeTask takes
     * them out.
     */
    private var tasks: ConcurrentHashMap<Int, PredictionMonitor> = ConcurrentHashMap()

    /**
     * The monitor for the page most recently started through predictPage.
     */
    private var currentTask: PredictionMonitor? = null

    private var additionalTask: PredictionMonitor? = null

    private val subscription: IPredictionSubscription = object : IPredictionSubscription {}

    private val excludedViewIds: List<Int> = listOf(
        463467626,
    )

    private fun isEnabled(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult =
                    SwordProxy.proxy0Arg(
                            this,
                            46299748140555L
                    )
            if (result.isSupported)
                return result.result as Boolean
        }
        return PredictionConfig.enabled
    }

    /**
     * Before the latch opens, the action goes to a background thread, so the first call never runs
     * on the caller's thread. After init, actions run synchronously. Nothing happens at all while
     * prediction is disabled.
     */
    private fun runAfterInit(action: () -> Unit) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(
                        action,
                        this,
                        46321222977544L
                ).isSupported) {
            if (isEnabled()) {
                if (initLatch.count == 0.toLong())
                    action()
                else
                    ThreadUtils2.runInBackground { awaitInitAndRun(action) }
            }
        }
    }

    private fun awaitInitAndRun(action: () -> Unit) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(
                        action,
                        null,
                        46377057552909L
                ).isSupported) {
            // init is called only from here, so the latch opens when the first queued action gets
            // this far. Later waiters find init a no-op and pass the await at once.
            init()
            initLatch.await()
            action()
        }
    }

    private fun init() {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy0Arg(
                        this,
                        46295453173258L
                ).isSupported) {
            if (initialized.compareAndSet(false, true)) {
                DebugLog.logDebugWithPrefix("PredictionMonitor", "初始化预测框架！");
                eventDispatcher.reset()
                initLatch.countDown()
            }
        }
    }

    @JvmStatic
    fun isIdEnabled(id: Int): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult =
                    SwordProxy.proxy1Arg(
                            id,
                            null,
                            46372762585612L
                    )
            if (result.isSupported)
                return result.result as Boolean
        }
        return enabledIds.contains(id)
    }

    @JvmStatic
    public fun startAdditionalPredict(rootView: View){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(
                        rootView,
                        null,
                        46342697814029L
                ).isSupported) {
            // Unlike the predict methods, this does not wait for init. Each call replaces
            // additionalTask with a fresh monitor that uses page id 10000, path code 0 and the
            // label AdditionalPredict.
            if (isEnabled())
                additionalTask = PredictionMonitor(
                        10000,
                        0L,
                        rootView,
                        resourceCache,
                        eventDispatcher,
                        listeners,
                        "AdditionalPredict"
                )

        }
    }

    @JvmStatic
    public fun onScroll(
        viewPathCode: Long,
        id: Int,
        position: Int,
        isAdditional: Boolean
    ){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy4Arg(
                        viewPathCode,
                        id,
                        position,
                        isAdditional,
                        null,
                        46346992781326L
                ).isSupported) {
            if (isEnabled()) {
                // Non-additional scrolls first look for a frame monitor whose page path code
                // equals viewPathCode. A frame task therefore takes precedence over a current page
                // task with the same path.
                if (!isAdditional) {
                    val first = tasks.values.firstOrNull {
                        it != null && it.pagePathCode == viewPathCode
                    }
                    if (first != null) {
                        first.reportViewExposure(id, position)
                    } else {
                        // fallback currentTask
                        if (currentTask != null && viewPathCode == currentTask!!.pagePathCode) {
                            currentTask!!.reportViewExposure(id, position)
                        } else {
                            val pageId = currentTask?.pageId
                            val path = currentTask?.pagePathCode
                            DebugLog.logDebugWithPrefix(
                                "PredictionMonitor",
                                "遇到了严重问题，被点击的view所在的page于当前页面不相等，请马上查看原因  viewPathCode = $viewPathCode, current pageId = $pageId" +
                                        "currentPathCode  = $path"
                            )
                        }
                    }
                } else {
                    // Additional scrolls are ignored until startAdditionalPredict has created a
                    // monitor.
                    additionalTask?.reportViewExposure(id, position)
                }
            }
        }
    }



    @JvmStatic
    public fun removeTask(pageId: Int){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(
                        pageId,
                        null,
                        46329812912138L
                ).isSupported) {
            // Affects only frame monitors and leaves the current page monitor untouched. An
            // unknown page id does nothing.
            val removed = tasks.remove(pageId)
            removed?.onPageClosed(pageId)
        }
    }

    @JvmStatic
    public fun predictFrame(
        rootView: View,
        pageId: Int,
        pathCode: Long
    ){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy3Arg(
                        rootView,
                        pageId,
                        pathCode,
                        null,
                        46325517944841L
                ).isSupported) {
            // Excluded page ids return before runAfterInit, so they never trigger initialization.
            if (excludedViewIds.contains(pageId))
                return
            runAfterInit {
                startFramePredict(pageId, pathCode, rootView)
            }
        }
    }

    private fun startFramePredict(pageId: Int ,pathCode: Long, rootView: View){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy3Arg(
                        pageId,
                        pathCode,
                        rootView,
                        null,
                        46381352520206L
                ).isSupported) {
            // At most one frame monitor exists per page id. A repeat call for a registered page,
            // even with another path code, keeps the existing monitor.
            if (tasks[pageId] == null) {
                val predictionMonitor = PredictionMonitor(
                        pageId,
                        pathCode,
                        rootView,
                        resourceCache,
                        eventDispatcher,
                        listeners,
                        "FramePredict"
                )
                predictionMonitor.onPageOpened()
                tasks.put(pageId, predictionMonitor)
            }
        }
    }

    @JvmStatic
    public fun predictPage(
        rootView: View,
        pageId: Int,
        pathCode: Long
    ){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy3Arg(
                        rootView,
                        pageId,
                        pathCode,
                        null,
                        46334107879435L
                ).isSupported) {
            runAfterInit {
                startPagePredict(pathCode , pageId , rootView)
            }
        }
    }

    private fun startPagePredict(
            pathCode: Long,
            pageId: Int,
            rootView: View
    ) {
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy3Arg(
                        pathCode,
                        pageId,
                        rootView,
                        null,
                        46385647487503L
                ).isSupported) {
            val memoryPercent = SystemUtils.getLeftMemoryPercent(AppState.getContext())
            // The memory check, and the cache clearing when memory is low, run on every call, even
            // when the page turns out to be unchanged below.
            if (memoryPercent < PredictionConfig.cacheClearMinMemoryPercent) {
                if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix(
                        "PredictionMonitor",
                        "当前的运行内存不足，剩余 $memoryPercent 最小触发阈值为${PredictionConfig.cacheClearMinMemoryPercent} ,释放全部预加载缓存!"
                )
                resourceCache.clearAll()
            } else {
                if (DebugLog.loggingActive) DebugLog.logDebugWithPrefix("leftMemoryPercent", "当前的运行剩余$memoryPercent")
            }
            if (currentTask != null) {
                // Example: if the current monitor has path code 42, a call with 42 returns here
                // and keeps it. A call with 43 goes on to close it and install a new one.
                if (pathCode == currentTask!!.pagePathCode) return
            }
            // The previous monitor is closed before its replacement is opened, so the old page's
            // closing always comes first.
            currentTask?.onPageClosed(pageId)
            // Built without the label argument that the frame and additional monitors pass.
            val predictionMonitorNew = PredictionMonitor(pageId , pathCode , rootView , resourceCache , eventDispatcher , listeners)
            currentTask = predictionMonitorNew
            predictionMonitorNew.onPageOpened()
        }
    }

    @JvmStatic
    public fun onViewEvent(event: ViewEvent){
        if (SwordSwitches.switches1 == null ||
                !SwordProxy.proxy1Arg(
                        event,
                        null,
                        46364172651018L
                ).isSupported)
            // Events are recorded without checking isEnabled or waiting for init.
            eventDispatcher.recordEvent(event)
    }
}
