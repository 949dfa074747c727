/*
 * Quick-like response whose isSuccess stays null until a handler sets it.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class CommonQuickLikeRsp extends BridgeBaseRsp {
    /** 是否点赞成功 */
    public Boolean isSuccess;
}
