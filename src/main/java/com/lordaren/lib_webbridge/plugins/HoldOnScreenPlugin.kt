/*
 * Keeps the screen on or lets it sleep by adding or clearing FLAG_KEEP_SCREEN_ON on the window of
 * the base fragment's activity. It then answers the page on its callback command with the name of
 * the branch that ran.
 */
package com.lordaren.lib_webbridge.plugins

import android.os.Bundle
import android.view.WindowManager

import com.lordaren.lib_webbridge.core.WebBridgePlugin
import com.lordaren.lib_webbridge.util.WebLog

/**
 * 控制页面常亮
 */
class HoldOnScreenPlugin : WebBridgePlugin() {

    override fun getActionSet(): Set<String> {
        WebLog.i(TAG, "getActionSet")
        return HashSet<String>().apply {
            add(ACTION_HOLD_ON_SCREEN)
        }
    }


    override fun onEvent(action: String, data: Bundle): Boolean {
        // The branch depends only on the integer under status. getInt gives 0 when the key is
        // absent, so a call without status takes the close branch, and any value other than 0 or 1
        // returns false.
        when (data.getInt(STATUS)) {
            HOLD_ON_SCREEN_CLOSE -> {
                WebLog.i(TAG, "CLEAR_SCREEN_ON")
                // If the fragment, activity or window is null, the flag step is skipped but the
                // callback below still sends its reply.
                getBaseFragment()?.activity?.window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                callback(getCallBackCmd(data), "HOLD_ON_SCREEN_CLOSE")
                return true
            }
            HOLD_ON_SCREEN_OPEN -> {
                WebLog.i(TAG, "KEEP_SCREEN_ON")
                getBaseFragment()?.activity?.window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                callback(getCallBackCmd(data), "HOLD_ON_SCREEN_OPEN")
                return true
            }
        }
        return false
    }

    companion object {
        const val TAG = "HoldOnScreenPlugin"
        const val ACTION_HOLD_ON_SCREEN = "holdOnScreen"
        const val STATUS = "status"
        const val HOLD_ON_SCREEN_CLOSE = 0
        const val HOLD_ON_SCREEN_OPEN = 1
    }
}
