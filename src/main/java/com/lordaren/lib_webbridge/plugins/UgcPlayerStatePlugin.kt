/*
 * Reports the current UGC player state to the page as {"code":0,"data":{"status":n}}, where n is
 * one of the state constants in the companion object. The plugin only reads the state. Because it
 * is held in a companion var, a single value is shared by every instance and by any code that sets
 * it.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.util.WebLog

import org.json.JSONObject

/**
 * 获取歌曲播放信息
 */
class UgcPlayerStatePlugin: WebBridgePlugin() {

    private val TAG = "GetUgcPlayerState"
    private val GET_UGC_PLAYER_STATE = "getUgcPlayerState"

    companion object {
        // 默认
        const val DEFAULT = 0
        // 暂停
        const val PAUSE = 1
        // 播放中
        const val PLAYING = 2
        // 播放完成
        const val COMPLETE = 3
        // 播放超过两次
        const val EVENT_PLAYING_OVER_TWICE = 4
        // 播放超时
        const val EVENT_PLAYING_OVER_TIME = 5

        /**
         * Starts at DEFAULT (0), so a query made before any update reports status 0.
         */
        var mPlayState = DEFAULT

        // 上报点唱播放状态的事件名
        const val UGC_PLAYER_STATE = "onUgcPlayerState"
    }

    override fun getActionSet(): Set<String> {
        val actionSet: MutableSet<String> = HashSet()
        actionSet.add(GET_UGC_PLAYER_STATE)
        return actionSet
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        if (action == GET_UGC_PLAYER_STATE) {
            val playerInfo = JSONObject().apply {
                put("status", mPlayState)
            }
            WebLog.d(TAG, "mPlayState: $mPlayState")
            val result = JSONObject().apply {
                put("code", 0)
                put("data", playerInfo)
            }
            callback(getCallBackCmd(data), result.toString())
            return true
        }
        return false
    }
}
