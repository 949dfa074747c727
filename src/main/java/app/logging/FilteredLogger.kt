/*
 * Forwards log calls from the BaseDelegate hook to Logger at the matching level, after first
 * asking shouldDrop whether to discard them. Both overloads share that filter and map the five
 * named levels to Logger calls. Any other level is silently ignored.
 */
package app.logging

import app.logdelegate.BaseDelegate
import app.logutil.Logger

/**
 * 自定义日志实现：过滤掉 BuglyHelper 相关不需要的错误日志，其他日志保持原行为。
 */
class FilteredLogger : BaseDelegate() {
    override fun log(tag: String?, logLevel: BaseDelegate.LogLevel, msg: String?) {
        if (shouldDrop(tag, msg)) return
        when (logLevel) {
            BaseDelegate.LogLevel.VERBOSE -> Logger.v(tag, msg)
            BaseDelegate.LogLevel.DEBUG -> Logger.d(tag, msg)
            BaseDelegate.LogLevel.INFO -> Logger.i(tag, msg)
            BaseDelegate.LogLevel.WARN -> Logger.w(tag, msg)
            BaseDelegate.LogLevel.ERROR -> Logger.e(tag, msg)
            else -> {}
        }
    }

    override fun log(tag: String?, logLevel: BaseDelegate.LogLevel, msg: String?, tr: Throwable?) {
        if (shouldDrop(tag, msg)) return
        when (logLevel) {
            // VERBOSE passes only tag and msg, so the throwable is lost at this level, unlike the
            // other four.
            BaseDelegate.LogLevel.VERBOSE -> Logger.v(tag, msg)
            BaseDelegate.LogLevel.DEBUG -> Logger.d(tag, msg, tr)
            BaseDelegate.LogLevel.INFO -> Logger.i(tag, msg, tr)
            BaseDelegate.LogLevel.WARN -> Logger.w(tag, msg, tr)
            BaseDelegate.LogLevel.ERROR -> Logger.e(tag, msg, tr)
            else -> {}
        }
    }

    /**
     * Drops only when tag and msg are both non-null, the tag contains BuglyHelper, and the message
     * contains NoSuchMethodException or init error. These are case-sensitive substring matches, so
     * tag "BuglyHelperX" with "init error: x" is dropped.
     */
    private fun shouldDrop(tag: String?, msg: String?): Boolean {
        if (tag != null && msg != null) {
            if (tag.contains("BuglyHelper")) {
                if (msg.contains("NoSuchMethodException")) return true
                if (msg.contains("init error")) return true
            }
        }
        return false
    }
}
