/*
 * Response payload that gives screen, window and status-bar sizes, device and OS details, client
 * version, orientation, theme and a nested safe-area rectangle.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/**
 * The pixel ratio and every size field are Long values that start at 0, so the pixel ratio is held
 * as a whole number. The safe area stays null unless a SafeAreaType is attached.
 */
public class GetSystemInfoRsp extends BridgeBaseRsp {
    /**
     * 手机品牌
     */
    public String brand;
    /**
     * 手机型号
     */
    public String model;
    /**
     * 设备像素比
     */
    public Long pixelRatio = 0L;
    /**
     * 屏幕宽度
     */
    public Long screenWidth = 0L;
    /**
     * 屏幕高度
     */
    public Long screenHeight = 0L;
    /**
     * 可使用窗口宽度
     */
    public Long windowWidth = 0L;
    /**
     * 可使用窗口高度
     */
    public Long windowHeight = 0L;
    /**
     * 状态栏的高度
     */
    public Long statusBarHeight = 0L;
    /**
     * 操作系统及版本
     */
    public String os;
    /**
     * 客户端基础库版本
     */
    public String version;
    /**
     * 操作系统版本
     */
    public String osVersion;
    /**
     * 设备方向
     */
    public String deviceOrientation;
    /**
     * 用户当前设置的theme模式
     */
    public String theme;
    /**
     * 安全区域
     */
    public SafeAreaType safeArea;
}
