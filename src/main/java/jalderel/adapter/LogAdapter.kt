/*
 * Forwards the renderer's debug, error and info logging to DebugLog.
 */
package jalderel.adapter

import com.zaltatro.common.utils.DebugLog
import com.tencent.kuikly.core.render.android.adapter.IKRLogAdapter

//日志
object LogAdapter : IKRLogAdapter {
    /**
     * Fixed at true, so isEnabled always reports logging as on.
     */
    private val open: Boolean = true
    override fun isEnabled() = open

    override fun d(tag: String, msg: String) {
        DebugLog.logDebugWithPrefix(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        DebugLog.logErrorWithTag(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        DebugLog.logInfoWithTag(tag, msg)
    }

}
