/*
 * Routes three page actions to host proxies: one reads game fields from the Bundle and shows a
 * floating window, one closes that window, and one pauses a player through the media proxy.
 * getActionSet and onEvent both use the same three private constants, so a new action has to be
 * added in both places.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.util.WebLog

/**
 * 显示/更新游戏浮窗
 */
class FloatWindowPlugin:WebBridgePlugin() {

    private val TAG = "WebGameFloatWindowPlugin"
    private val ACTION_CLOSE_SUSPENSIONWINDOW_SET = "setSuspensionWindow"
    private val ACTION_CLOSE_SUSPENSIONWINDOW_CLEAR = "clearSuspensionWindow"
    private val ACTION_PAUSE_GLOBAL_PLAYER = "pauseGlobalUGCPlayer"

    override fun getActionSet(): MutableSet<String> {
        val actionSet: MutableSet<String> = HashSet()
        actionSet.add(ACTION_CLOSE_SUSPENSIONWINDOW_SET)
        actionSet.add(ACTION_CLOSE_SUSPENSIONWINDOW_CLEAR)
        actionSet.add(ACTION_PAUSE_GLOBAL_PLAYER)
        return actionSet
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        if (action == ACTION_CLOSE_SUSPENSIONWINDOW_SET) {
            // Each getString returns null when the page leaves the key out, and those nulls are
            // passed straight on to showFloat.
            val cover = data.getString("cover")
            val link = data.getString("link")
            val gameName = data.getString("gameName")
            val gameId = data.getString("gameId")
            val hippy = data.getString("hippyUrl")
            WebLog.i(
                TAG,
                "setSuspensionWindow:cover:$cover:link:$link:gameName:$gameName:gameId:$gameId"
            )
            // The show flag is switched on before showFloat is called with the fields.
            getProxy().sBridgeProxyUI.setFloatShow(true)
            getProxy().sBridgeProxyUI.showFloat(
                gameId,
                link,
                gameName,
                cover,
                null,
                hippy,
                true,
                5
            )
            return true
        }
        //关闭游戏open room的浮窗；
        if (action == ACTION_CLOSE_SUSPENSIONWINDOW_CLEAR) {
            WebLog.i(TAG, "clearSuspensionWindow")
            getProxy().sBridgeProxyUI.closeFloat()
            return true
        }
        if (action == ACTION_PAUSE_GLOBAL_PLAYER) {
            WebLog.i(TAG, "pauseGlobalUGCPlayer")
            getProxy().sBridgeProxyMedia.pausePlayer(0)
            return true
        }
        // Any other action returns false, so it is reported as not handled here.
        return false
    }
}
