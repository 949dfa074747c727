/*
 * Request body for vibration; type uses the levels listed in VibrateType.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class VibrateReq extends BridgeBaseReq {
    //type 1~5
    public Long type;
}
