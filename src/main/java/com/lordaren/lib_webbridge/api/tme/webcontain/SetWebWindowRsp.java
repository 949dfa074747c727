/*
 * Response type of the set-web-window action, reporting safeBottom and statusBarHeight, both 0
 * until filled in.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class SetWebWindowRsp extends BridgeBaseRsp {
    
    public Long safeBottom = 0L;
    public Long statusBarHeight = 0L;
}
