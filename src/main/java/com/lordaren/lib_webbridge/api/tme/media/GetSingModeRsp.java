/*
 * One boxed flag, null unless the responder sets it.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetSingModeRsp extends BridgeBaseRsp {
    public Boolean isSupportChorus;
}
