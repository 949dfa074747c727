/*
 * Response type holding one numeric isOriginal value, with no default value.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class OriginalStateUpdate extends BridgeBaseRsp {
    public Long isOriginal;
}
