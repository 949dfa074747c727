/*
 * Sends page-load timings to the APM manager, all under one event key. reportPageCreatedApm
 * records the event, marks its start at the caller's time, and attaches the page name, load mode
 * and two version strings. reportPageRenderedApm later adds two time offsets and starts a phase at
 * the end time. reportPageLoadFailApm records nothing.
 */
package app.jalderel.adapter

import app.bridge.MessageType
import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode
import com.lordaren.jalderel.common.knative.api.JalderelStatisticService

class StatisticServiceImpl : JalderelStatisticService {

    override fun reportPageCreatedApm(
        startTime: Long,
        pageName: String,
        loadMode: String,
        knativeVersion: String,
        aotVersion: String
    ) {
        ApmMgrDelegate.getInstance().recordEvent(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME)
        // The start mark uses the caller's startTime, not the time at which this call runs.
        ApmMgrDelegate.getInstance().markStart(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, startTime)
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, "realtime3", pageName)
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, "realtime4", loadMode)
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, "realtime5", knativeVersion)
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, "state_1", aotVersion)
    }

    override fun reportPageLoadFailApm(messageType: MessageType?, executeMode: KuiklyRenderCoreExecuteMode) {
    }

    override fun reportPageRenderedApm(startTime: Long, endTime: Long) {
        // realtime1 is startTime minus the stored phase value. For example, a phase of 1000 and a
        // start of 1300 give "300". realtime2 is the render span, so a start of 1300 and an end of
        // 1750 give "450".
        ApmMgrDelegate.getInstance().recordKeyValue(
            ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME,
            "realtime1",
            (startTime - ApmMgrDelegate.getInstance()
                .getPhaseValue(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME)).toString()
        )
        ApmMgrDelegate.getInstance()
            .recordKeyValue(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, "realtime2", (endTime - startTime).toString())
        ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME, endTime)
    }
}
