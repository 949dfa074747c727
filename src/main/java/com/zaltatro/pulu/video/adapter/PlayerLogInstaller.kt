/*
 * Routes the player SDK's log output into DebugLog by registering a bridge logger once; later
 * register calls return early.
 */
package com.zaltatro.pulu.video.adapter

import com.zaltatro.common.utils.DebugLog
import com.zaltatro.svplayer.log.IPlayerLog
import com.zaltatro.svplayer.log.PlayerLog

/**
 * 将播放器 SDK 的日志接口转发到 DebugLog, 只注册一次.
 */
internal object PlayerLogInstaller {

    private var registered = false

    fun register() {
        if (registered) {
            return
        }
        registered = true
        PlayerLog.registerLogger(PlayerLogBridge())
    }

    /**
     * Forwards each level with tag and message unchanged: v to verbose, d to the prefixed debug
     * call, i and e to the tagged info and error calls, w to warning.
     */
    private class PlayerLogBridge : IPlayerLog {
        override fun v(tag: String, s: String) {
            DebugLog.logVerbose(tag, s)
        }

        override fun d(tag: String, s: String) {
            DebugLog.logDebugWithPrefix(tag, s)
        }

        override fun i(tag: String, s: String) {
            DebugLog.logInfoWithTag(tag, s)
        }

        override fun w(tag: String, s: String) {
            DebugLog.logWarning(tag, s)
        }

        override fun e(tag: String, s: String) {
            DebugLog.logErrorWithTag(tag, s)
        }
    }
}
