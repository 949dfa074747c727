/*
 * Title-bar request parameters kept entirely as strings, including rightEnabled and leftEnabled;
 * every field is null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetTitleBarReq extends BridgeBaseReq {
    
    public String title; 
    public String arrow; 
    public String rightText; 
    public String rightEnabled; 
    public String bgcolor; 
    public String arrowColor;
    public String leftEnabled;
}
