package com.lordaren.lib_webbridge.proxy;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * 直播间相关，需要相关业务，外部实现
 */
public interface BridgeProxyLiveNormal extends BridgeProxyBase {

    /**
     * 是否直播间内
     *
     * @return
     */
    public boolean isRecordLive();
}
