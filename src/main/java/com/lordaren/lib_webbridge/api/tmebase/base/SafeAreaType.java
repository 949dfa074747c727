/*
 * Safe-area rectangle given by its left, top, right and bottom edges plus a width and height. All
 * six are Long values that default to 0. Width and height are stored as their own fields and are
 * not computed from the edges.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseInfo;

public class SafeAreaType extends BridgeBaseInfo {
    /**
     * 安全区域左上角横坐标
     */
    public Long left = 0L;
    /**
     * 安全区域右下角横坐标
     */
    public Long right = 0L;
    /**
     * 安全区域左上角纵坐标
     */
    public Long top = 0L;
    /**
     * 安全区域右下角纵坐标
     */
    public Long bottom = 0L;
    /**
     * 安全区域宽度
     */
    public Long width = 0L;
    /**
     * 安全区域高度
     */
    public Long height = 0L;
}
