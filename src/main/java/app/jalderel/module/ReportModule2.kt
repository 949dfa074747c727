package app.jalderel.module

import app.media.util.BridgeCalls

import com.tencent.kuikly.core.module.i_2

class ReportModule2(): i_2() {
    override fun g(): String {
        return "KKReportModule"
    }

    /**
     * The three APM calls send the same event payload and differ only in phase: start, middle,
     * end.
     */
    fun reportStartApm(event: ErrorInfo) {
        j("startAPM", event.toParams(), null)
    }

    fun reportMiddleApm(event: ErrorInfo) {
        j("middleAPM", event.toParams(), null)
    }

    fun reportEndApm(event: ErrorInfo) {
        j("endAPM", event.toParams(), null)
    }

    /**
     * BI goes through BridgeCalls, not j, but goes to the same module.
     */
    fun reportBI(event: PageRequest) {
        BridgeCalls.callMethod(this, "reportBI", event.toParams(), null)
    }
}
