/*
 * Request for doActionLoadLiveInteractGameProgress carrying a progress value that defaults to 0.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class LoadLiveInteractGameProgressReq extends BridgeBaseReq {

    public Long progress = 0L;

}
