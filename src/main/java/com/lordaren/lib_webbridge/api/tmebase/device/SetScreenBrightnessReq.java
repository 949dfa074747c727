/*
 * Request to set brightness, passing the level as a string in value.
 */
package com.lordaren.lib_webbridge.api.tmebase.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SetScreenBrightnessReq extends BridgeBaseReq {
    /**
     * 设置屏幕亮度，0浮点，最低亮度，1最高亮度
     */
    public String value;

}
