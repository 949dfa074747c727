/*
 * Preload request naming one game by its string gameId.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class EmitNativeGamePreloadReq extends BridgeBaseReq {

    public String gameId;
}
