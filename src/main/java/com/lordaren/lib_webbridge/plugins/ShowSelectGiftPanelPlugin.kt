/*
 * Shows a gift-selection panel through the host proxy for either of two actions, which are handled
 * the same way, and returns the panel's JSON result to the page. The panel is placed with the base
 * fragment's childFragmentManager, so the action returns false when no base fragment is available.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.util.WebLog

/**
 * 显示礼物面板
 */
class ShowSelectGiftPanelPlugin: WebBridgePlugin() {

    companion object {
        private const val ACTION_SHOW_SELECT_GIFT_PANEL = "showGiftSelectPanel"
        private const val ACTION_SHOW_SELECT_GIFT_PANEL_PAID_SONG = "showPaidSongGiftPannel"
        private const val TAG = "ShowSelectGiftPanelPlugin"
    }

    private fun showSelectGiftPanel(data: Bundle, fragment: Fragment) {
        // The request's callback command is written into the proxy's result under "callback"
        // before the object is sent. The reply therefore carries the command inside the JSON
        // rather than as a separate argument.
        getProxy().sBridgeProxyShowSelectGiftPanel.showSelectGiftPanel(data, fragment.childFragmentManager, { jsonObject ->
            jsonObject.put("callback", getCallBackCmd(data))
            // 调用回调，返回JS
            callback(jsonObject)
        })
    }

    override fun getActionSet(): Set<String> {
        return setOf(ACTION_SHOW_SELECT_GIFT_PANEL, ACTION_SHOW_SELECT_GIFT_PANEL_PAID_SONG)
    }

    override fun onEvent(action: String, data: Bundle): Boolean {
        when (action) {
            ACTION_SHOW_SELECT_GIFT_PANEL_PAID_SONG, ACTION_SHOW_SELECT_GIFT_PANEL -> {
                val fragment = getBaseFragment()
                if (fragment == null) {
                    WebLog.e(TAG, "fragment is null")
                    return false
                }
                showSelectGiftPanel(data, fragment)
                return true
            }
        }
        return false
    }

}
