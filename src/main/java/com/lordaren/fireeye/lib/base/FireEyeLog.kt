package com.lordaren.fireeye.lib.base

import android.util.Log
import com.lordaren.fireeye.lib.base.api.IFireEyeLog

/**
 * FireEye's log: each level goes to the delegate set through FireEye.setLogDelegate, or to
 * android.util.Log while none is set. A throwable is appended to the message as its stack trace.
 */
object FireEyeLog {

    private var delegate: IFireEyeLog? = null

    @JvmStatic
    fun setFireEyeLog(log: IFireEyeLog?) {
        delegate = log
    }

    /**
     * The delegate takes only strings, so the trace is appended to the message.
     */
    private fun withThrowable(msg: String, tr: Throwable?): String =
        if (tr == null) msg else msg + "\n" + Log.getStackTraceString(tr)

    /**
     * JvmOverloads gives Java callers a two-argument form.
     */
    @JvmStatic
    @JvmOverloads
    fun v(tag: String, msg: String, tr: Throwable? = null) {
        val text = withThrowable(msg, tr)
        // When a delegate is set, the call yields Unit, never null, so android.util.Log is used
        // only when no delegate is set.
        delegate?.v(tag, text) ?: Log.v(tag, text)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, tr: Throwable? = null) {
        val text = withThrowable(msg, tr)
        delegate?.d(tag, text) ?: Log.d(tag, text)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: String, tr: Throwable? = null) {
        val text = withThrowable(msg, tr)
        delegate?.i(tag, text) ?: Log.i(tag, text)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null) {
        val text = withThrowable(msg, tr)
        delegate?.w(tag, text) ?: Log.w(tag, text)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        val text = withThrowable(msg, tr)
        delegate?.e(tag, text) ?: Log.e(tag, text)
    }

    /**
     * Note the argument order: the throwable comes before the message, unlike e().
     */
    @JvmStatic
    fun printErrStackTrace(tag: String, tr: Throwable, msg: String) {
        e(tag, msg, tr)
    }
}
