/*
 * Request body pairing a user's uid with a seat number, both preset to 0L.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetMainMikeDisplayUserReq extends BridgeBaseReq {
    public Long uid = 0L; //开麦用户uid
    public Long seatNumber = 0L; //开麦用户-对应视频界面上mic的编号
}
