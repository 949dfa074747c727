package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 通知hippy的 礼包赠送
 */
public class UpdatePackageLisEventReq extends BridgeBaseReq {
}
