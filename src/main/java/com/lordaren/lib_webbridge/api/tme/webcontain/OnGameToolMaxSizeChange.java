/*
 * Response carrying width and height as Longs, both 0 until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class OnGameToolMaxSizeChange extends BridgeBaseRsp {

    public Long width = 0L;
    public Long height = 0L;
}
