/*
 * Response holding the local network quality level, which stays 0 until a caller sets it.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*本地网络状态*/
public class NetStatus extends BridgeBaseRsp {
    
    public NetStatus() {
        this.netQualityLevel = 0L;
    }
    /*网络质量等级*/
    public java.lang.Long netQualityLevel;


}
