/*
 * Default gift-panel bridge proxy that offers no panel. Calling showSelectGiftPanel only writes an
 * error log under TAG. Its data, fragment manager and callback go unused. The lifecycle overrides
 * accept a possibly null context and do nothing.
 */
package com.lordaren.lib_webbridge.proxy.impl

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.lordaren.lib_webbridge.core.BridgeContext
import com.lordaren.lib_webbridge.proxy.BridgeProxyShowSelectGiftPanel
import com.lordaren.lib_webbridge.util.WebLog
import org.json.JSONObject

class BridgeProxyShowSelectGiftPanelDefault : BridgeProxyShowSelectGiftPanel {

    companion object {
        private const val TAG = "BridgeProxyShowSelectGiftPanelDefault"
    }

    override fun showSelectGiftPanel(
        data: Bundle,
        fragmentManager: FragmentManager,
        callback: (result: JSONObject) -> Unit,
    ) {
        // The callback is never invoked, so callers receive no result from this implementation.
        WebLog.e(TAG, "showSelectGiftPanel err")
    }

    override fun onCreate(context: BridgeContext?) {
    }

    override fun onResume(context: BridgeContext?) {
    }

    override fun onPause(context: BridgeContext?) {
    }

    override fun onDestroy(context: BridgeContext?) {
    }
}
