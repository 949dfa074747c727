package com.zaltatro.binderhooker

import android.util.Log

/** The binder monitor's log, written to Android's log. */
object Logger {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
