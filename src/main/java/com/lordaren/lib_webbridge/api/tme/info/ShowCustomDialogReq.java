/*
 * Request body for showCustomDialog, holding a title, a message and button labels.
 */
package com.lordaren.lib_webbridge.api.tme.info;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

/**
 * show custom dialog 展示自定义弹框
 */
public class ShowCustomDialogReq extends BridgeBaseReq {
    public ArrayList<String> button;
    public String message;
    public String title;
    
    public ShowCustomDialogReq() {
        // Starts button as an empty list so it is non-null when the body omits it.
        button = new ArrayList<>();
        
    }
}
