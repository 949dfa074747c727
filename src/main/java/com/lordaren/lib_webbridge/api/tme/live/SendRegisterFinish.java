/*
 * Request reporting whether registration finished; isFinish stays null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SendRegisterFinish extends BridgeBaseReq {

    /**
     * 是否注册完成
     */
    public Boolean isFinish;
}
