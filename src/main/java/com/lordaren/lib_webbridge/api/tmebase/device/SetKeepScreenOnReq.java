package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 1.设置屏幕常亮
 */
public class SetKeepScreenOnReq extends BridgeBaseReq {
    /**
     * 是否保持屏幕常亮
     */
    public Boolean keepScreenOn;

}
