/*
 * Request body for a mike id and anonymity flag; only mikeType has a default, 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SendMikeIdReq extends BridgeBaseReq {
    public String mikeId; //主麦推流id
    public Boolean isAnonymous;//是否匿名
    public Long mikeType=0L;// mic类型 0麦位 1 分享，
}
