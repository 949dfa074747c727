package com.lordaren.fireeye.crash.export

import app.crash3.CrashLog

/**
 * The crash reporter's entry for errors that the app caught itself: each goes to the crash log
 * with its tag, the thread it was caught on and any extra values.
 */
object FireEyeCrashAnrPlugin {

    @JvmStatic
    fun handleCatchException(thread: Thread, throwable: Throwable, tag: String, extra: Map<String, String>?) {
        // Extras print as the map's toString. A null map adds nothing.
        CrashLog.logTaggedError(tag, "caught on ${thread.name}" + (extra?.let { " $it" } ?: ""))
        // The throwable is logged separately under the same tag.
        CrashLog.logTaggedThrowable(tag, throwable)
    }
}
