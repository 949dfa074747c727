/*
 * Request with a Boolean enable and a string show, both null until set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class UpdateMicStatusReq extends BridgeBaseReq {

    public Boolean enable;
    public String show;
}
