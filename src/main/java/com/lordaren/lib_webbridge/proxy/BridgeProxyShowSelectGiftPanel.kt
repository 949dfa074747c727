/*
 * Declares a bridge proxy contract for opening a gift selection panel.
 */
package com.lordaren.lib_webbridge.proxy

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.lordaren.lib_webbridge.core.BridgeProxyBase
import org.json.JSONObject

interface BridgeProxyShowSelectGiftPanel : BridgeProxyBase {

    /**
     * Returns nothing, so the outcome reaches the caller only through the callback's JSONObject.
     */
    fun showSelectGiftPanel(bundle: Bundle, supportFragmentManager: FragmentManager, callback: (JSONObject) -> Unit)

}
