/*
 * Sends a start event, one result and an end event through three injected callbacks. start() must
 * come first; the first result call after it is reported, then every later call is ignored.
 */
package messagecenter

import app.json.JsonObject2
import app.jalderel.module.ErrorInfo

class ReportTracker(
    private val reportStart: (ErrorInfo) -> Unit,
    private val reportResult: (ErrorInfo) -> Unit,
    private val reportEnd: (ErrorInfo) -> Unit
) {
    private var started = false
    private var finished = false

    fun start() {
        // Also ignored after finishing, so a finished tracker never starts again.
        if (started || finished) return
        started = true
        reportStart(ErrorInfo(41023, 10))
    }

    fun reportError(errorCode: String, message: String) {
        reportErrorInfo(Result2.Failure(errorCode, message))
    }

    /**
     * With an empty code and message "timeout", the reason is just "timeout"; with both empty, the
     * reason is empty.
     */
    fun reportErrorInfo(error: Result2.Failure) {
        // Joins the non-empty parts as "code: message"
        val errorReason = listOf(error.errorCode, error.message)
            .filter { it.isNotEmpty() }
            .joinToString(": ")

        // Non-numeric or zero codes become -1: "abc" or "0" gives -1, while "503" gives 503.
        val errCode = error.errorCode.toIntOrNull()?.takeIf { it != 0 } ?: -1
        val errMsg = errorReason

        val errorInfo = ErrorInfo(41023, 20)
        errorInfo.errorCode = errCode
        errorInfo.errorMsg = errMsg
        val extra = JsonObject2()
        extra.putString("para2", errMsg)
        errorInfo.additionalParams = extra
        reportFinishOnce(errorInfo)
    }

    fun reportProgress(progress1To100: Int) {
        val errorInfo = ErrorInfo(41023, 20)
        val extra = JsonObject2()
        extra.putInt("sf", progress1To100)
        errorInfo.additionalParams = extra
        reportFinishOnce(errorInfo)
    }

    private fun reportFinishOnce(errorInfo: ErrorInfo) {
        // Results that arrive before start() are dropped, not queued.
        if (!started || finished) return
        finished = true
        reportResult(errorInfo)
        reportEnd(ErrorInfo(41023, 30))
    }
}
