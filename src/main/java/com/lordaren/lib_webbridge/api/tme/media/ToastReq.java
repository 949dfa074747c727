/*
 * Toast request with text, time, mask flag and position; only time defaults, to 0.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class ToastReq extends BridgeBaseReq {
    public String text;
    public Long time = 0l;
    public Boolean isMask;
    public Long position;
}
