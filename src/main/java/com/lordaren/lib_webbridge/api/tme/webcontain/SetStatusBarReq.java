/*
 * Status-bar request parameters: hide flag, background colour string and light mode, all null
 * unless set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetStatusBarReq extends BridgeBaseReq {

    public Boolean hide; 
    public String bgColor; 
    public Long lightMode; 
}
