/*
 * Request body with a single level field preset to 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetBpsReq extends BridgeBaseReq {
    public  Long  level = 0L;//60 -- 60帧  10 -- 图片流  5 -- 5帧(静态)
}
