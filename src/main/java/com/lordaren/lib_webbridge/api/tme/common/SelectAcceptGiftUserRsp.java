/*
 * Response returning the chosen recipient user ids; the list defaults to empty rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class SelectAcceptGiftUserRsp extends BridgeBaseRsp {
    /** 选择的用户列表 */
    public ArrayList<Long> selectUserIdList = new ArrayList<Long>();
}
