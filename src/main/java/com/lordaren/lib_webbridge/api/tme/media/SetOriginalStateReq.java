/*
 * Request body with one Long state field, left null unless assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * @brief 设置原唱状态
 */
public class SetOriginalStateReq extends BridgeBaseReq {
    public Long state;
}
