package com.zaltatro.common.useraccount.protocol;

import account.VipInfoResult;

/**
 * Stand-in for the VIP gift service (a VIP grant, which is not rebuilt here): it grants nothing and
 * always answers that no gift was given (status "0").
 */
public class VipGiftProtocol {
    public VipInfoResult request() {
        return new VipInfoResult("0", "no vip gift");
    }
}
