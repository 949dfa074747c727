/*
 * Single-value reply with no constructor, so type is null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetMikeOprSectionTypeRsp extends BridgeBaseRsp {
    public Long type;
}
