/*
 * Request parameters in which count starts at 0 while the Boolean type, visibleType and kgType
 * start null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SwichGiftEffectsReq extends BridgeBaseReq {
    
    public Boolean type;

    public Long count = 0L;

    public Long visibleType; 

    public Long kgType; 
}
