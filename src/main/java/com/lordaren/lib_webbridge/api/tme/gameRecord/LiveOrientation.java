package com.lordaren.lib_webbridge.api.tme.gameRecord;

//录屏接收方向
public interface LiveOrientation {
    //竖屏
    int VerticalScreenLive = 0;
    //横屏
    int HorizontalScreenLive = 2;
}
