/*
 * Response carrying a single numeric res field, which starts at 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class  OpenBeautyFilterRsp extends BridgeBaseRsp {
    public Long res = 0L;
}
