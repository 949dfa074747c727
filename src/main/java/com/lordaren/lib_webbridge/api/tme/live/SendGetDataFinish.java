/*
 * Request reporting whether data loading finished; isFinish stays null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.live;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class SendGetDataFinish extends BridgeBaseReq {

    /**
     * 是否完成数据请求
     */
    public Boolean isFinish;
}
