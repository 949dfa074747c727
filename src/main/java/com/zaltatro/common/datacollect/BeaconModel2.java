/*
 * Exposes the handler's text field through getQimei, logging it under the BeaconModel tag when
 * debug logging is active. Each method first asks SwordProxy whether it handles the call, and a
 * supported proxy result replaces the method body.
 */
package com.zaltatro.common.datacollect;

import app.net.response.JsonResponseHandler;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BeaconModel2 extends JsonResponseHandler<Object> {

    public String getQimei() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 102280352710669L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // The log message is built only when logging is active, so the normal path forms no
        // string.
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("BeaconModel", "get qimeiResult:" + text);
        }
        return text;
    }

    @Override
    public void setResult(Object o) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(o, this, 102276057743372L).isSupported) {
                return;
            }
        }

    }
}
