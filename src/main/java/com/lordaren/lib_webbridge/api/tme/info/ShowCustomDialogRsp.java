/*
 * Result of showCustomDialog: a code the constructor sets to 0, plus a data payload left null
 * until set.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * show custom dialog 展示自定义弹框
 */
public class ShowCustomDialogRsp extends BridgeBaseRsp {
    
    public Long code;
    public ShowCustomDialogRspData data;
    
    public ShowCustomDialogRsp() {
        code = 0L;
        
    }
    
}
