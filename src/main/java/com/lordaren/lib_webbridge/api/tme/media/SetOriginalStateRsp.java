/*
 * Response body reporting isOriginal as a Long, null unless assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * @brief 对应SetOriginalStateReq
 */
public class SetOriginalStateRsp extends BridgeBaseRsp {
    public Long isOriginal;
}
