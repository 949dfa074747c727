/*
 * Request parameters videoX, videoY, videoW and videoH, each starting at 0, never null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class UpdateVideoFrameReq extends BridgeBaseReq {
    
    public Long videoX = 0L;
    public Long videoY = 0L;
    public Long videoW = 0L;
    public Long videoH = 0L;
}
