/*
 * Request parameters with width and height, both starting at 0, never null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetGameToolSizeReq extends BridgeBaseReq {
    
    public Long width = 0L; 
    public Long height = 0L; 
}
