/*
 * Provides wrappers that catch any Throwable around a call. Depending on the helper, the failure
 * becomes a callback, a fallback value, null or the unchanged receiver, and it is optionally
 * logged through FireEyeLog under DEFAULT_TAG. Also formats RecentTaskInfo for older API levels.
 */
package com.lordaren.fireeye.lib.base.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.os.Build
import com.lordaren.fireeye.lib.base.FireEyeLog

const val DEFAULT_TAG = "FireEye.Safe"

/**
 * 替代[fun <T, R> T.let]， 但是具有兜住异常的能力
 */
inline fun <T,  R> T.safeLet(unsafe: (T) -> R, success: (R) -> Unit = {}, failed: (Throwable) -> Unit = {}) {
    try {
        // success runs inside the try, so an exception thrown by success itself is also passed to
        // failed.
        success(unsafe(this))
    } catch (err: Throwable) {
        failed.invoke(err)
    }
}

inline fun <T, R> T.safeLet(tag: String = DEFAULT_TAG, printError: Boolean = true, msg: String = "", fallback: R, unsafe: (T) -> R): R {
    var retFallback: R = fallback

    try {
        // The fallback is kept when unsafe throws; for example, "x".safeLet(fallback = 0) {
        // it.toInt() } returns 0.
        retFallback = unsafe(this)
    } catch (err: Throwable) {
        if (printError) {
            FireEyeLog.printErrStackTrace(tag, err, msg)
        }
    }

    return retFallback
}

@SuppressLint("NewApi")
fun ActivityManager.RecentTaskInfo.contentToString(): String {
    // From Q onward toString is used as is; older releases build the text by hand, and if a field
    // read throws, it falls back to toString.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.toString()
    } else {
        try {
            "RecentTaskInfo{" +
                "id=" + id +
                " persistentId=" + persistentId +
                " baseIntent=" + baseIntent +
                " baseActivity=" + baseActivity +
                " topActivity=" + topActivity +
                " origActivity=" + origActivity +
                " numActivities=" + numActivities +
                "}"
        } catch (err: Throwable) {
            this.toString()
        }
    }
}

inline fun <T> T.safeApply(tag: String = DEFAULT_TAG, printError: Boolean = true, msg: String = "", unsafe: T.() -> Unit): T {
    try {
        unsafe(this)
    } catch (err: Throwable) {
        if (printError) {
            FireEyeLog.printErrStackTrace(tag, err, msg)
        }
    }
    // The receiver is returned even after a failure, so chaining continues, and any changes made
    // before the throw remain.
    return this
}

inline fun <T, R> T.safeLetOrNull(tag: String = DEFAULT_TAG, printError: Boolean = true, msg: String = "", unsafe: (T) -> R): R? {
    return try {
        unsafe(this)
    } catch (err: Throwable) {
        if (printError) {
            FireEyeLog.printErrStackTrace(tag, err, msg)
        }
        // Null also comes back when unsafe itself returns null, so callers cannot tell the two
        // cases apart.
        null
    }
}
