/*
 * Receives data messages from the Heytap push SDK as a DataMessageCallbackService. Each message
 * goes to the base class unless SwordProxy takes the call.
 */
package com.zaltatro.common.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class OPAppPushService extends DataMessageCallbackService {

    /**
     * Runs on every construction, so each time the service is instantiated its class name is
     * reported to AutoStartOriginTracer before any message arrives.
     */
    public OPAppPushService() {
        AutoStartOriginTracer.getInstance().onActivityStart(getClass().getName());
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, dataMessage, this, 157320357893140L).isSupported) {
            return;
        }
        super.processMessage(context, dataMessage);
    }
}
