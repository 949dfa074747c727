/*
 * Request holding an image url string and a Boolean hideToast flag that may be null.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SaveImageReq extends BridgeBaseReq {

    public String url;
    public Boolean hideToast;
}
