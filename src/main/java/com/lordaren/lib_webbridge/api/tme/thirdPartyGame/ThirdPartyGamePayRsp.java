/*
 * Result the proxy returns for thirdPartyGamePay; the plugin serializes it as the data member of
 * the reply.
 */
package com.lordaren.lib_webbridge.api.tme.thirdPartyGame;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

/*购买结束*/
public class ThirdPartyGamePayRsp extends BridgeBaseRsp {
    public Long resultCode = 0L;
    public String resultMsg;

    public Long realSaveNum = 0L; //实际购买数
}
