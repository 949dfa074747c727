/*
 * Event message sent when the theme changes. EVENT_NAME identifies it, and theme holds the current
 * theme, or null if it was not set.
 */
package com.lordaren.lib_webbridge.api.tmebase.base;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

public class OnThemeChangeRspEventMsg extends BridgeBaseEventMsg {
    public final static String EVENT_NAME = "tmebaseEventApionThemeChange";
    /**
     * 当前主题
     */
    public String theme;
}
