/*
 * Response body for the update-check action, carrying one Boolean flag that stays null until set.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class CheckAppShouldUpdateRsp extends BridgeBaseRsp {
    //version 更新提示标签
    public Boolean bUpdate;
}
