/*
 * Receives Honor push callbacks. A new push token is passed to HonorPushManager.reportToken unless
 * the SwordProxy guard reports that it handled the call. Incoming data messages go only through
 * that guard.
 */
package com.zaltatro.common.push.honor

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import push.honor.HonorPushManager

class HonorMsgService : HonorMessageService() {

    override fun onMessageReceived(msg: HonorPushDataMsg) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                msg,
                this,
                58274117139983L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
    }

    override fun onNewToken(pushToken: String) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                pushToken,
                this,
                58269822172686L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        // This line is reached when switches1 is null or when the proxy result is not supported.
        HonorPushManager.reportToken(pushToken)
    }
}
