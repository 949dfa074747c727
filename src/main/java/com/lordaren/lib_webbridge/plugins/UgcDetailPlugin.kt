/*
 * Answers findDetailInfo by reading the UGC detail object from the host proxy. It returns that
 * object's seven fields as a flat JSON string on the request's callback command.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.proxy.entity.UgcDetailInfo

import org.json.JSONObject

/**
 * 获取点唱直播歌曲信息，用于移动端h5在拉起端内登录前保存歌曲信息
 */
class UgcDetailPlugin : WebBridgePlugin() {

    private val TAG = "UgcDetailPlugin"
    private val ACTION_DETAIL_INFO = "findDetailInfo"

    override fun getActionSet(): Set<String> {
        val actionSet: MutableSet<String> = HashSet()
        actionSet.add(ACTION_DETAIL_INFO)
        return actionSet
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        if (ACTION_DETAIL_INFO == action) {
            val obj = JSONObject()
            val info: UgcDetailInfo = getProxy().sBridgeProxyUgcDetail.ugcDetail
            obj.put("ugcId", info.ugcId)
            obj.put("ugcUid", info.ugcUid)
            obj.put("uid", info.uid)
            obj.put("songName", info.songName)
            obj.put("nickName", info.nickName)
            obj.put("songMid", info.songMid)
            obj.put("albumId", info.albumId)
            // Unlike the player-state and user replies, this object has no code/data wrapper, so
            // the page gets the fields at the top level.
            callback(getCallBackCmd(data), obj.toString())
            return true
        }
        return false
    }
}
