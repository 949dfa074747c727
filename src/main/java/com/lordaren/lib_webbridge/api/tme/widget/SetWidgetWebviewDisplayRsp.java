/*
 * Reply to the set-display action, holding one result code that defaults to 0.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class SetWidgetWebviewDisplayRsp extends BridgeBaseRsp {
    public Long res = 0L;//返回码

}
