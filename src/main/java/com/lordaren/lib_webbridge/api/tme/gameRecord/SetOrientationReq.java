package com.lordaren.lib_webbridge.api.tme.gameRecord;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

//录屏接收方向
public class SetOrientationReq extends BridgeBaseReq {
    /**
     * Boxed, so it is null when the page omits the field. Expected values are those in
     * LiveOrientation.
     */
    public Long orientation;
    /*
    orientation: number类型，设置的方向
    VerticalScreenLive = 0;//竖屏
    HorizontalScreenLive = 2;//横屏
     */
}
