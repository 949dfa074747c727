/*
 * Request to pick gift recipients: the preselected user ids start empty, and selectType takes a
 * SelectAcceptGiftUserTypeEnums code (1 single, 2 multiple).
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class SelectAcceptGiftUserReq extends BridgeBaseReq {
    /** 选择的用户列表 */
    public ArrayList<Long> selectUserIdList = new ArrayList<Long>();
    /** 类型，1-单人，2-多人 @see SelectAcceptGiftUserTypeEnums */
    public Long selectType;
}
