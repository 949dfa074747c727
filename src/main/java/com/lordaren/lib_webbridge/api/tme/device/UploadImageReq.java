/*
 * Request body for image upload; max starts at 0L, not null.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class UploadImageReq extends BridgeBaseReq {
    public Long max = 0L;
}
