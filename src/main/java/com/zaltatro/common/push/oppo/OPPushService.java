package com.zaltatro.common.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class OPPushService extends CompatibleDataMessageCallbackService {

    public OPPushService() {
        AutoStartOriginTracer.getInstance().onActivityStart(getClass().getName());
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // If the proxy reports the call as supported, the default handling is skipped.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context, dataMessage, this, 157316062925843L).isSupported) {
            return;
        }
        // Otherwise the message goes to the base class's default processing.
        super.processMessage(context, dataMessage);
    }
}
