/*
 * Request flag shared by pausing and resuming video rendering; the Boolean is null when unset.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class RenderVideoStreamReq extends BridgeBaseReq {

    /**
     * 是否隐藏其他主播的流
     */
    public Boolean isHideOtherAnchorStream;
}
