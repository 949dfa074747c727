package com.zaltatro.common.useraccount.event;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.useraccount.entity.ThirdLoginInfo;

/**
 * Posted when a third-party login must first bind a phone: it carries the third-party account,
 * which the login pages hand on to the bind-phone page.
 */
public class EventThirdLoginBindPhone implements INoProguard {
    /**
     * This is built once in the constructor and never replaced. So every receiver of the event
     * gets the same ThirdLoginInfo, holding the partner id, openId and token as given.
     */
    private final ThirdLoginInfo thirdLoginInfo;

    public EventThirdLoginBindPhone(int partnerId, String openId, String token) {
        this.thirdLoginInfo = new ThirdLoginInfo(partnerId, openId, token);
    }

    public ThirdLoginInfo getThirdLoginInfo() {
        return thirdLoginInfo;
    }
}
