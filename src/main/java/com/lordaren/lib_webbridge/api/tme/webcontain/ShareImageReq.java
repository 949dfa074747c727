/*
 * Image-share parameters: URL, description, base64 data and a Long channel, all null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ShareImageReq extends BridgeBaseReq {
    
    public String shareUrl; 
    public String shareDesc; 
    public String base64; 
    public Long channel; 
}
