/*
 * Reports whether a live wallpaper service exists, always answering false after a debug log.
 */
package com.zaltatro.common.utils;

/**
 * 动态壁纸配置
 */
public class LiveWallpaperUtil {

    public static boolean isExistLiveWallpaperService() {
        KGLog.logDebugWithPrefix("cleancode", "LiveWallpaperUtil#isExistLiveWallpaperService");
        return false;
    }

}
