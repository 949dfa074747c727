/*
 * Response body returning the uploaded avatar's image address.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class UploadAvatarRsp extends BridgeBaseRsp {
    //avatar 图片地址
    public String avatar;
}
