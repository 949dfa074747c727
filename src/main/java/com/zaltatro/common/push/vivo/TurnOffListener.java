/*
 * Callback that VVPushManager.unregisterToken passes to PushClient.turnOffPush. It logs the state
 * code reported by the SDK under the VVPushManager prefix, unless SwordProxy handles the call
 * first.
 */
package com.zaltatro.common.push.vivo;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.vivo.push.IPushActionListener;

class TurnOffListener implements IPushActionListener {
    @Override
    public void onStateChanged(int state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(state, this, 157354717632020L);
            if (result.isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix("VVPushManager", "turnOff state=" + state);
    }
}
