/*
 * Response body for image upload; url starts as an empty list and holds one remote path per image.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class UploadImageRsp extends BridgeBaseRsp {
    //每张图片的远程路径数组
    public ArrayList<String> url = new ArrayList<>();
}
