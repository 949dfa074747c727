package logging2

import android.util.Log
import com.zaltatro.common.utils.KGLog

/**
 * 日志输出到 logcat 的接收器：AppLogger 的第二个输出目标，LogRecord 把已拼好线程信息的消息交给它。
 */
class AppLog : LogTarget() {

    /**
     * Logcat takes every level while logging is active, and only warnings and errors otherwise.
     */
    override fun isLoggable(level: Int): Boolean {
        return KGLog.loggingActive || level >= Log.WARN
    }

    fun log(level: Int, tag: String, message: String) {
        // The message is written whole, with the level passed as the logcat priority.
        Log.println(level, tag, message)
    }
}
