/*
 * Request body for clearing cache; files starts as an empty list rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class ClearCacheReq extends BridgeBaseReq {
    public ArrayList<Object> files = new ArrayList<>();
}
