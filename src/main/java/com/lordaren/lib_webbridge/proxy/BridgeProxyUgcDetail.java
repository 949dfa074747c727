/*
 * Declares one hook that returns the current UGC detail as a UgcDetailInfo.
 */
package com.lordaren.lib_webbridge.proxy;

import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.proxy.entity.UgcDetailInfo;

public interface BridgeProxyUgcDetail extends BridgeProxyBase {

    UgcDetailInfo getUgcDetail();
}
