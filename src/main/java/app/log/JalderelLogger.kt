package app.log

import android.util.Log
import com.zaltatro.common.utils.DebugLog

/**
 * The app-side log of the Jalderel page container and its resource loader, written through
 * DebugLog at the matching level; an error's throwable goes with its stack trace.
 */
object JalderelLogger {
    fun debug(tag: String, msg: String) {
        DebugLog.logDebugWithTag(tag, msg)
    }

    /**
     * Short alias of debug; e below is error without a throwable.
     */
    fun d(tag: String, msg: String) {
        debug(tag, msg)
    }

    fun info(tag: String, msg: String) {
        DebugLog.logInfoWithTag(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        DebugLog.logWarning(tag, msg)
    }

    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        // With a throwable, its stack trace follows the message after a newline, in one log line.
        DebugLog.logErrorWithTag(tag, if (throwable == null) msg else msg + "\n" + Log.getStackTraceString(throwable))
    }

    fun e(tag: String, msg: String) {
        error(tag, msg)
    }

    /** An error that is also reported, with its throwable. */
    fun exception(tag: String, msg: String, throwable: Throwable) {
        error(tag, msg, throwable)
        // Logged first, then reported with the tag in front, as "tag: msg".
        DebugLog.reportErrorMessage("$tag: $msg", throwable)
    }
}
