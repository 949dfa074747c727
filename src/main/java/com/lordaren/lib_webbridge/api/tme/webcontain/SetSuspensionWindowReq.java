/*
 * Request parameters of five strings, link, gameId, gameName, cover and hippyUrl, each null until
 * set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetSuspensionWindowReq extends BridgeBaseReq {
    
    public String link;

    public String gameId;

    public String gameName;

    public String cover;

    public String hippyUrl;
}
