/*
 * Receives the vivo push SDK callbacks for a new regId and for notification clicks, and only
 * writes them to VVPushManager's debug log, after the same SwordProxy guard the manager uses.
 */
package com.zaltatro.common.push.vivo;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo 推送回调。
 */
public class VVPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, regId, this, 157371897501712L);
            if (result.isSupported) {
                return;
            }
        }

        // The regId is only logged here; VVPushManager stores one through saveRegId after its own
        // getRegId query.
        VVPushManager.logDebug("onReceiveRegId:" + regId);
    }

    @Override
    public void onNotificationMessageClicked(Context context,
            UPSNotificationMessage message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, message, this, 157367602533911L);
            if (result.isSupported) {
                return;
            }
        }

        VVPushManager.logDebug("notification clicked");
    }
}
