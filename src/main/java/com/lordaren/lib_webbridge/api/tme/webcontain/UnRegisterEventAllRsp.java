/*
 * Response of the unregister-all action, holding one string list that starts empty, never null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class UnRegisterEventAllRsp extends BridgeBaseRsp {
    
    public ArrayList<String> unRegisterEvents = new ArrayList<>(); 
}
