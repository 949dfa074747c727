/*
 * Carries state as a Long with no default, so it is null until set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetSongStateRsp extends BridgeBaseRsp {
    public Long state;
}
