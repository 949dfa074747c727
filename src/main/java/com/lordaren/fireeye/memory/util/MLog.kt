package com.lordaren.fireeye.memory.util

import android.util.Log

/** Where the memory monitor's log goes (MemoryPlugin hands it to FireEyeLog). */
interface LogProxy {
    fun i(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
}

/** The memory monitor's log: through the proxy once one is set, else to Android's log. */
class MLog {
    companion object {
        private var proxy: LogProxy? = null

        @JvmStatic
        fun setProxy(logProxy: LogProxy?) {
            proxy = logProxy
        }

        @JvmStatic
        fun i(tag: String, msg: String) {
            // With no proxy, including after setProxy(null), lines go to android.util.Log.
            proxy?.i(tag, msg) ?: Log.i(tag, msg)
        }

        @JvmStatic
        fun d(tag: String, msg: String) {
            proxy?.d(tag, msg) ?: Log.d(tag, msg)
        }

        @JvmStatic
        fun e(tag: String, msg: String) {
            proxy?.e(tag, msg) ?: Log.e(tag, msg)
        }

        @JvmStatic
        fun e(tag: String, msg: String, t: Throwable?) {
            // The stack trace goes into the message text, because LogProxy takes no Throwable.
            e(tag, if (t == null) msg else "$msg\n${Log.getStackTraceString(t)}")
        }
    }
}
