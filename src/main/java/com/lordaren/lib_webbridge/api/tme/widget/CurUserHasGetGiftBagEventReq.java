/*
 * Request with no fields beyond the base request, plus a public no-argument constructor.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

public class CurUserHasGetGiftBagEventReq extends BridgeBaseReq {
    public CurUserHasGetGiftBagEventReq(){}
}
