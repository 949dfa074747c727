package jalderel.adapter

import com.zaltatro.common.utils.DebugLog
import com.tencent.kuikly.core.render.android.adapter.IKRUncaughtExceptionHandlerAdapter
import com.lordaren.fireeye.crash.export.FireEyeCrashAnrPlugin

object UncaughtExceptionAdapter : IKRUncaughtExceptionHandlerAdapter {
    /**
     * Each throwable is sent both to DebugLog and to the FireEye crash plugin, tagged as a jalderel
     * error with the current thread.
     */
    override fun reportUncaught(throwable: Throwable) {
        DebugLog.reportError(throwable)
        FireEyeCrashAnrPlugin.handleCatchException(Thread.currentThread(), throwable, "jalderel error", null)
    }
}
