/*
 * Static logging front end: init stores a global tag and, when that tag is non-blank, installs a
 * file target and an AppLog target. Each level method funnels into dispatch. Dispatch drops the
 * call before init succeeds or when no target accepts the level. Otherwise it fills a pooled
 * LogRecord, which formats the message and hands it to every target.
 */
package logging2

import android.content.Context
import android.util.Log
import app.AppState

/**
 * 应用日志输出
 */
object AppLogger {

    @JvmStatic
    fun debug(tag: String, message: String?, vararg args: Any?) {
        dispatch(Log.DEBUG, tag, message, null, args)
    }

    @JvmStatic
    fun info(tag: String, message: String?, vararg args: Any?) {
        dispatch(Log.INFO, tag, message, null, args)
    }

    @JvmStatic
    fun warn(tag: String, message: String?, vararg args: Any?) {
        dispatch(Log.WARN, tag, message, null, args)
    }

    @JvmStatic
    fun error(tag: String, message: String?, vararg args: Any?) {
        dispatch(Log.ERROR, tag, message, null, args)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, throwable: Throwable?, message: String?, vararg args: Any?) {
        dispatch(Log.ERROR, tag, message, throwable, args)
    }

    @JvmStatic
    fun warnWithThrowable(tag: String, throwable: Throwable?, message: String?, vararg args: Any?) {
        dispatch(Log.WARN, tag, message, throwable, args)
    }

    private var appContext: Context? = null

    private var globalTag: String? = null

    private var initialized = false
    val isInitialized: Boolean
        get() = initialized

    /**
     * 输出目标容器。
     */
    @Volatile
    var targets: Array<LogTarget> = emptyArray()
        private set

    @JvmStatic
    fun init(context: Context, tag: String?) {
        // Initialization succeeds only once. A call that leaves initialized false, because both
        // tag and process name are blank, can be retried later.
        if (initialized) return

        appContext = context.applicationContext
        val globalTag = if (tag.isNullOrBlank()) {
            val processName = AppState.processName
            processName
        } else tag

        this.globalTag = globalTag
        // A blank global tag leaves logging off, so targets stay empty and dispatch returns early.
        initialized = !globalTag.isNullOrBlank()

        if (initialized) {
            initTargets()
        }
    }

    /**
     * 初始化输出目标
     */
    private fun initTargets() {
        // 日志目标
        targets = Array(2) {
            when (it) {
                0 -> FileLogTarget()
                1 -> AppLog()
                else -> throw RuntimeException("initLogReceivers Error")
            }
        }
    }

    private fun dispatch(level: Int, tag: String, message: String?, throwable: Throwable?, args: Array<out Any?>?) {
        if (!initialized) return

        // The found target is only a gate: the record is built when at least one target accepts
        // the level, then goes to all targets, each rechecking its own level.
        val target = targets.firstOrNull { it.isLoggable(level) } ?: return
        val logRecord = createRecord(level, tag, message, throwable, args)
        logRecord.dispatch()
    }

    /**
     * Takes a record from the pool and snapshots the current targets and calling thread. The
     * caller must call dispatch on it, which returns it to the pool.
     */
    fun createRecord(level: Int, tag: String, message: String?, throwable: Throwable? = null, args: Array<out Any?>? = null): LogRecord {
        val createdRecord = LogRecord.obtain()
        createdRecord.level = level
        createdRecord.tag = tag
        createdRecord.message = message
        createdRecord.targets = targets
        createdRecord.timestamp = System.currentTimeMillis()

        val thread = Thread.currentThread()
        createdRecord.threadId = thread.id
        createdRecord.threadName = thread.name

        createdRecord.args = args
        createdRecord.throwable = throwable

        return createdRecord
    }
}
