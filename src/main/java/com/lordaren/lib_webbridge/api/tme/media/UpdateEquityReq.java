/*
 * Request carrying an equityType number that defaults to 0 when unset.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class UpdateEquityReq extends BridgeBaseReq{
    public Long equityType = 0l;
}
