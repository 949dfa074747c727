/*
 * Request for the thirdPartyGamePay action, parsed by Gson from the page's JSON in
 * ThirdPartyGamePlugin.
 */
package com.lordaren.lib_webbridge.api.tme.thirdPartyGame;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*游戏开放平台h5通道请求*/
public class ThirdPartyGamePayReq extends BridgeBaseReq {

    public String appId;
    public String acctType;
    public String productId;//商品id
    public String sessionId;
    public String sessionType;
    public String pf;
    public String offerId;

    /**
     * These defaults of 0 stay in place when the JSON leaves out these keys.
     */
    public Long saveValue = 0L;
    public Long scene = 0L;
    public Long rmbPrice = 0L;

}
