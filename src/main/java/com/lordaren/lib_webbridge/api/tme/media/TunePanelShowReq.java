/*
 * Request for showing the tune panel, with a single Long isOriginal field.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class TunePanelShowReq extends BridgeBaseReq {
    public Long isOriginal;
}
