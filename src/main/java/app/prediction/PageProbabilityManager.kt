/*
 * Answers page probability queries by picking one strategy from PredictionConfig.retryCount and
 * forwarding the call to it. The manager owns a view-event store fed by recordEvent, a default
 * store, and a combined strategy built over those same two instances. Because the combined
 * strategy reads both stores, events recorded here reach its results. reset prepares both stores
 * only while hasData reports that they are not both ready.
 */
package app.prediction

import com.zaltatro.android.app.prediction.IPageProbabilityManager
import com.zaltatro.android.app.prediction.IPageProbabilityStrategy
import com.zaltatro.android.app.prediction.local.DefaultPredictionStore
import app.prediction2.PredictionStrategy
import com.zaltatro.common.datacollect.vo.ViewEvent
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import predictionmodel.PageClickStats
import predictionmodel.PageProbabilityItem
import java.io.FileNotFoundException

class PageProbabilityManager : IPageProbabilityManager {
    /**
     * Chosen only when retryCount is 3. While it is null, the query methods return null.
     */
    private var customStrategy: IPageProbabilityStrategy? = null
    private val viewEventStore = PredictionStrategy()
    private val defaultStore = DefaultPredictionStore()
    /**
     * Shares the two store instances above rather than holding its own.
     */
    private val combinedStrategy = CombinedStrategy(defaultStore,viewEventStore)

    private fun selectStrategy(): IPageProbabilityStrategy? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 46467251867658L)
            if (result.isSupported) {
                return result.result as IPageProbabilityStrategy?
            }
        }
        // Mapping: 0 selects combined, 1 default, 2 view-event, 3 custom. Any other value, such as
        // -1 or 4, falls back to the default store.
        return when (PredictionConfig.retryCount) {
            0 -> combinedStrategy
            1 -> defaultStore
            2 -> viewEventStore
            3 -> customStrategy
            else -> defaultStore
        }
    }

    override fun getProbability(pageId: Int, timestamp: Long): PageClickStats? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(pageId, timestamp, this, 46462956900361L)
            if (result.isSupported) {
                return result.result as PageClickStats?
            }
        }
        // Only the retryCount 3 branch can yield null here, which makes this method return null.
        val strategy = selectStrategy() ?: return null
        return strategy.getProbability(pageId, timestamp)
    }

    override fun getProbabilityList(pageId: Int, timestamp: Long): List<PageProbabilityItem>? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy2Arg(pageId, timestamp, this, 46458661933064L)
            if (result.isSupported) {
                return result.result as List<PageProbabilityItem>?
            }
        }
        val strategy = selectStrategy() ?: return null
        // The list comes from jump stats, not click stats, and null jump stats give a null list.
        val pageJump = strategy.getPageProbability(pageId,timestamp) ?: return null
        return pageJump.items()
    }

    @Throws(FileNotFoundException::class)
    fun reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 46450071997966L).isSupported) return
        // If init throws the declared FileNotFoundException, enable is never reached. Once both
        // stores are ready, later calls do nothing.
        if (!hasData()) {
            defaultStore.init()
            viewEventStore.enable()
        }
    }

    fun hasData(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy0Arg(this, 46454366965263L)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // True only when the event store is enabled and the default store is initialized.
        return viewEventStore.isEnabled() && defaultStore.isInitialized()
    }

    fun recordEvent(event: ViewEvent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 46475841802252L).isSupported) return
        viewEventStore.onViewEvent(event)
    }
}
