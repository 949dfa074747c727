/*
 * Position report with an isTop flag, and an offsetY that defaults to zero when unset.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SendCurrentPositionInfo extends BridgeBaseReq {

    /**
     * 是否回顶部
     */
    public Boolean isTop;
    public Long offsetY = 0L;
}
