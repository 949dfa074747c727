/*
 * Response body with one state field preset to 0L, the value listed as success.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * @brief 对应SendRandomMatchInfoReq
 */
public class SendRandomMatchInfoRsp extends BridgeBaseRsp {
    public Long state = 0L; // 0 -- 成功 1 -- 失败

}
