/*
 * Quick-comment response whose isSuccess stays null until it is assigned.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class QuickCommentRsp extends BridgeBaseRsp {
    /** 是否发送成功 */
    public Boolean isSuccess;
}
