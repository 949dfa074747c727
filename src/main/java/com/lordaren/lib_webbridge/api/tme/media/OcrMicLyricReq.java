/*
 * Request with a single Boolean show/hide flag, which stays null unless set.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class OcrMicLyricReq extends BridgeBaseReq {


    /*是否显隐*/
    public java.lang.Boolean isShow;
}
