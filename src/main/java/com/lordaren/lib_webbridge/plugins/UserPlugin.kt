/*
 * Serves two page actions through the host user proxy. getUserInfo returns the current user's
 * profile wrapped in a code/data JSON object. showCrossUserDialog parses ids from the request,
 * asks the proxy to show a dialog, and forwards the proxy's reply to the page. Both actions answer
 * on the request's own callback command.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle
import android.util.Base64

import com.lordaren.lib_webbridge.core.ProxyCallback
import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.proxy.entity.UserInfo
import com.lordaren.lib_webbridge.util.NumberUtils

import org.json.JSONObject

/**
 * 用户信息获取
 */
class UserPlugin:WebBridgePlugin() {

    private val ACTION_GET_USERINFO = "getUserInfo"
    val SHOW_CROSS_USER_DIALOG = "showCrossUserDialog"

    override fun getActionSet(): Set<String> {
        val actionSet: MutableSet<String> = HashSet()
        actionSet.add(SHOW_CROSS_USER_DIALOG)
        actionSet.add(ACTION_GET_USERINFO)
        return actionSet
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        if (action == ACTION_GET_USERINFO) {
            // Without a host user proxy there is no user to hand over: the call is left unanswered.
            val userInfo: UserInfo = getProxy().sBridgeProxyUser.userInfo ?: return false
            val avatar = userInfo.avatarUrl
            val rspInfo = JSONObject().apply {
                put("gender", userInfo.gender)
                put("province", userInfo.province)
                put("country", userInfo.country)
                put("city", userInfo.city)
                put("age", userInfo.age)
                put("userLevel", userInfo.userLevel)
                put("moneyLevel", userInfo.moneyLevel)
                put("uid", userInfo.uid)
                // Nickname and avatar URL are sent as Base64 of their UTF-8 bytes and are left out
                // entirely when null. Base64.DEFAULT also inserts line breaks into long output, so
                // the page must allow for them when decoding.
                userInfo.nickName?.let {
                    put("nickName", Base64.encodeToString(it.toByteArray(), Base64.DEFAULT))
                }
                avatar?.let {
                    put("avatar", Base64.encodeToString(it.toByteArray(), Base64.DEFAULT))
                }
            }
            val result = JSONObject().apply {
                put("code", 0)
                put("data", rspInfo)
            }
            callback(getCallBackCmd(data), result.toString())
            return true
        }
        if (action == SHOW_CROSS_USER_DIALOG) {
            // Each id arrives as a string and is parsed by NumberUtils.parseLong with a second
            // argument of 0, except appId, which gets -1. roomId is passed on unparsed and may be
            // null.
            val uid = NumberUtils.parseLong(data.getString("uid"), 0L)
            val appId = NumberUtils.parseLong(data.getString("appId"), -1L)
            val rightMask = NumberUtils.parseLong(data.getString("rightMask"), 0L)
            val anchorUid = NumberUtils.parseLong(data.getString("anchorId"), 0L)
            val roomCode = data.getString("roomId")
            getProxy().sBridgeProxyUser.showCrossUserDialog(data,
                uid,
                appId,
                rightMask,
                anchorUid,
                roomCode,
                object : ProxyCallback<String> {
                    override fun callback(submitCallBackCmd: String?) {
                        // 回调web
                        this@UserPlugin.callback(this@UserPlugin.getCallBackCmd(data), submitCallBackCmd)
                    }

                    override fun callbackErr(errorCode: Int, errorMsg: String?) {}
                })
            return true
        }
        return false
    }
}
