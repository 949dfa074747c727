package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 监听TRTCState事件
 *
 */

public class TRTCStateEventReq extends BridgeBaseReq {
}
