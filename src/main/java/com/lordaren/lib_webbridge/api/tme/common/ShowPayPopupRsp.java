/*
 * Pay popup response whose success flag stays null until it is assigned.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class ShowPayPopupRsp extends BridgeBaseRsp {
    /** 是否成功 */
    public Boolean success;
}
