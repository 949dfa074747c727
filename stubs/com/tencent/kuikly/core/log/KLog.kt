// Stand-in for Tencent Kuikly's core (not served by a registry): the page side's log, handed on to
// Android's log. Only the members the app's files call.
package com.tencent.kuikly.core.log

import android.util.Log

object KLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
