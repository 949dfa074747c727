/*
 * Brightness reply that carries the level as a string, not a number.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class GetScreenBrightnessRsp extends BridgeBaseRsp {
    /**
     * 获取当前屏幕亮度，0浮点，最低亮度，1最高亮度
     */
    public String value;

}
