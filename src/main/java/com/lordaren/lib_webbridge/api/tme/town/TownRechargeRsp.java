/*
 * Result returned through the townRecharge proxy callback and sent to the page under data.
 */
package com.lordaren.lib_webbridge.api.tme.town;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*购买结束*/
public class TownRechargeRsp extends BridgeBaseRsp {
    public Long resultCode = 0L;
    public String resultMsg;

    public Long realSaveNum = 0L; //实际购买数
}
