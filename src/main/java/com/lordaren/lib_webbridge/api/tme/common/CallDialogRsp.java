/*
 * Dialog response reporting the clicked button's index, which defaults to zero.
 */
package com.lordaren.lib_webbridge.api.tme.common;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

public class CallDialogRsp extends BridgeBaseRsp {
    /** 点击的按钮索引 */
    public Long btnIndex = 0L;
}
