/*
 * Request for the townRecharge action, parsed from the page's JSON by TownRechargePlugin.
 */
package com.lordaren.lib_webbridge.api.tme.town;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/*绿色购买通道请求*/
public class TownRechargeReq extends BridgeBaseReq {

    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String acctType;
    public String productId; // 商品ID
    public String pf;
    public String offerId;

    /**
     * Kept as a String, unlike the Long in ThirdPartyGamePayReq.
     */
    public String saveValue;//预计的购买量，最终的购买量以回调的 realSaveNum 为准
}
