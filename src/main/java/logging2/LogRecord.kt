/*
 * Pooled log entry: obtain reuses a recycled record or makes a new one, and the caller fills it.
 * Dispatch formats the message, builds per-target lines for FileLogTarget and AppLog, then resets
 * the record and returns it to a pool capped at 50. A record must not be touched after dispatch,
 * since it may already be reused.
 */
package logging2

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ConcurrentLinkedQueue

class LogRecord {
    var timestamp: Long = 0L
    var threadId: Long = 0L
    var threadName: String = ""

    var level: Int = 0
    var tag: String = ""
    var message: String? = null
    var args: Array<out Any?>? = null
    var throwable: Throwable? = null

    var targets: Array<LogTarget> = emptyArray()


    /**
     * 分配日志到日志接收器
     */
    fun dispatch() {
        var message = message
        val args = args
        // A null message becomes the text "null", and null args leave the message unformatted.
        if (message == null || args == null) message = message ?: "null"
        else message = formatMessage(message, args)

        val throwable = throwable
        val errorInfo = if (throwable == null) "" else stackTraceToString(throwable)

        for (target in targets) {
            when (target) {
                is FileLogTarget -> {
                    // 写入文件
                    if (target.isLoggable(level)) {
                        // File lines look like "12-main I/Net: text", then two spaces, the stack
                        // trace (empty without a throwable) and a newline.
                        val stackTrace = "${threadId}-$threadName ${levelLabel(level)}/$tag: $message  $errorInfo\n"
                        target.log(level, tag, stackTrace)
                    }
                }
                is AppLog -> {
                    if (target.isLoggable(level)) {
                        val stackTrace = if (errorInfo.isNotEmpty())
                            "${threadId}-${threadName} $message  $errorInfo"
                        else
                            "${threadId}-${threadName} $message"
                        target.log(level, tag, stackTrace)
                    }
                }
            }
        }
        recycle()
    }

    /**
     * 格式化日志
     */
    private fun formatMessage(message: String, args: Array<out Any?>): String {
        try {
            // For example "id=%d" with 5 gives "id=5". With "x" the format throws, and the
            // fallback below yields "id=%d x".
            return message.format(*args)
        }
        catch (e: Throwable) {
            e.printStackTrace()
            var aimStr = message
            if (args.isNotEmpty()) {
                val sb = StringBuilder(message)
                sb.append(" ")
                args.forEach { sb.append(it ?: "null").append(",") }
                // Drops the trailing comma left by the loop, so args a and b give "msg a,b".
                sb.deleteCharAt(sb.lastIndex)
                aimStr = sb.toString()
            }
            return aimStr
        }
    }

    private fun recycle() {
        // Records beyond 50 pooled are not kept and are left to garbage collection.
        if (pool.size < 50) {
            reset()
            pool.offer(this)
        }
    }

    private fun reset() {
        targets = emptyArray()
        tag = ""
        timestamp = 0L
        threadId = 0L
        threadName = ""
        level = 0
        message = ""
        args = null
        throwable = null
    }

    companion object LogRecordCompanion {
        private var pool: ConcurrentLinkedQueue<LogRecord> = ConcurrentLinkedQueue()

        fun obtain(): LogRecord {
            return pool.poll() ?: LogRecord()
        }

        /**
         * Maps Android's Log priority constants to one letter; any other value gives an empty
         * label.
         */
        private fun levelLabel(level: Int) = when (level) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> ""
        }

        fun stackTraceToString(e: Throwable): String {
            val writer = StringWriter(256)
            val pw = PrintWriter(writer, false)
            e.printStackTrace(pw)
            pw.flush()
            return writer.toString()
        }
    }
}
