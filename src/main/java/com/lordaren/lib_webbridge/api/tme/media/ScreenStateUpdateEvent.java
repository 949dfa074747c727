/*
 * Response-type event carrying one state value, null unless assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * 共享屏 状态变化通知
 */
public class ScreenStateUpdateEvent extends BridgeBaseRsp {
    public Long state; // 0 -- 关闭 1 -- 打开
}
