/*
 * Event message, named by EVENT_NAME, whose untyped list field starts as an empty ArrayList rather
 * than null.
 */
package com.lordaren.lib_webbridge.api.tme.widget;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;

import java.util.ArrayList;

public class CurNewUserHasGetGiftBagEventRspEventMsg extends BridgeBaseEventMsg {
    public static final String EVENT_NAME = "CurNewUserHasGetGiftBagEvent";
    public ArrayList<Object> list = new ArrayList<>();
}
