/*
 * Contract for reading a subscriber id, an Android id and whether the app is running in the
 * background.
 */
package com.alipay.sdk.m.d0;

import sdk.SdkMark;

/**
 * 获取设备相关信息的接口
 */
@SdkMark(code = 54)
public interface DeviceInfo2
{
    public String getSubscriberId();

    public String getAndroidId();

    public boolean isBackgroundRunning();

}
