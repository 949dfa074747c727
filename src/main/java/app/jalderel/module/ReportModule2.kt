/*
 * Kuikly module bound to KKReportModule that forwards APM start, middle and end events and BI
 * events to native code. Each event is converted with toParams and sent through
 * BridgeCalls.callMethod without a callback.
 */
package app.jalderel.module

import app.media.util.BridgeCalls

import com.tencent.kuikly.core.module.Module

class ReportModule2(): Module() {
    override fun moduleName(): String {
        return "KKReportModule"
    }

    fun reportStartApm(event: ErrorInfo) {
        BridgeCalls.callMethod(this, "startAPM", event.toParams(), null)
    }

    fun reportMiddleApm(event: ErrorInfo) {
        BridgeCalls.callMethod(this, "middleAPM", event.toParams(), null)
    }

    fun reportEndApm(event: ErrorInfo) {
        BridgeCalls.callMethod(this, "endAPM", event.toParams(), null)
    }

    /**
     * BI goes to the same module as the APM calls.
     */
    fun reportBI(event: PageRequest) {
        BridgeCalls.callMethod(this, "reportBI", event.toParams(), null)
    }
}
