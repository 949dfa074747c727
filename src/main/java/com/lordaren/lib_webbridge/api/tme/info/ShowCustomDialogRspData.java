/*
 * Payload of the dialog result: a single result number that starts at 0.
 */
package com.lordaren.lib_webbridge.api.tme.info;

/**
 * show custom dialog 展示自定义弹框
 */
public class ShowCustomDialogRspData {
    
    public Long result;
    
    public ShowCustomDialogRspData() {
        result = 0L;
        
    }
    
}
