/*
 * Sends each log call to the IRLog delegate when one is set, and to android.util.Log when it is
 * null.
 */
package app.log

import android.util.Log
import com.tencent.raft.standard.log.IRLog

/**
 * 日志包装类
 * 有 RAFT 日志时使用它，否则使用 Android Log
 */
class Logger(private var delegate: IRLog?) {

    fun debug(tag: String?, msg: String?, needAndroidLog: Boolean = true) {
        // False drops the message entirely, including the delegate, not only the Android log.
        if (!needAndroidLog) return

        delegate?.d(tag, msg) ?: Log.d(tag, msg)
    }

    fun info(tag: String?, msg: String?, needAndroidLog: Boolean = true) {
        if (!needAndroidLog) return

        delegate?.i(tag, msg) ?: Log.i(tag, msg)
    }

    fun error(tag: String?, msg: String?) {
        delegate?.e(tag, msg) ?: Log.e(tag, msg)
    }

    fun errorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        delegate?.e(tag, msg, throwable) ?:Log.e(tag, msg, throwable)
    }
}
