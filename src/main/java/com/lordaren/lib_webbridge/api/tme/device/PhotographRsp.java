/*
 * Response body for the photograph action, returning a single avatar image path.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class PhotographRsp extends BridgeBaseRsp {
    //avatar 头像图片路径
    public String avatar;
}
