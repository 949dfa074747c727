/*
 * Forwards fragment page events and DataCollector click and page events into PredictionMonitor2
 * and PageShowHandler. Page shows are filtered by the collector and by
 * PredictionMonitor2.isIdEnabled before a check is scheduled. Clicks and built page events are
 * matched on their event type before they reach PredictionMonitor2.
 */
package app.prediction

import android.view.View
import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.datacollect.DataCollector
import com.zaltatro.common.datacollect.vo.AnalyticsEvent
import com.zaltatro.common.datacollect.vo.PageEvent
import com.zaltatro.common.datacollect.vo.ViewEvent

object ApmEventTracker {
    @JvmStatic
    fun trackPageShow(fragment: AbsFrameworkFragment) {
        val pageId = fragment.pageKey.getPageId()
        // Schedules only for pages the collector accepts and whose id isIdEnabled rejects; built
        // FramePageShow events below use the opposite test.
        if (DataCollector.getForeCollector().shouldCollect(fragment) && !PredictionMonitor2.isIdEnabled(pageId)) {
            PageShowHandler(fragment).scheduleCheck()
        }
    }

    @JvmStatic
    fun trackPageHide(fragment: AbsFrameworkFragment) {
        // Hiding a page always schedules its task's removal, with no collector or id filter.
        PageShowHandler(fragment).scheduleCheckWithArg(fragment.pageKey.getPageId())
    }

    @JvmStatic
    fun onDataCollectBuildClickedApmEvent(event: ViewEvent, playerBarParentPath: String) {
        // Acts only when the type id is 1 and the label equals the literal; the last onScroll
        // argument is true when the event's parent path equals playerBarParentPath.
        if (event.getTypeIdByEventType() == 1 && "点击" == event.getEventType().getLabel()) {
            PredictionMonitor2.onScroll(
                event.getViewParentPathHashCode(),
                event.getViewPathHashCode(),
                event.getRow(),
                event.parentPath == playerBarParentPath
            )
            PredictionMonitor2.onViewEvent(event)
        }
    }

    @JvmStatic
    fun onDataCollectBuildPageApmEvent(eventType: AnalyticsEvent.EventType, view: View, event: PageEvent) {
        if (eventType == AnalyticsEvent.EventType.PageShow || (eventType == AnalyticsEvent.EventType.FramePageShow && PredictionMonitor2.isIdEnabled(event.getPageId()))) {
            PredictionMonitor2.predictPage(view, event.getPageId(), event.getViewPathHash())
        }
    }
}
