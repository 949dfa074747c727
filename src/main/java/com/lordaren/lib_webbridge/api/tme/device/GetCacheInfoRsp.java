/*
 * Response body for cache info: a files list that starts empty and a size kept as a String.
 */
package com.lordaren.lib_webbridge.api.tme.device;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class GetCacheInfoRsp extends BridgeBaseRsp {
    public ArrayList<Object> files = new ArrayList<>();
    public String size;
}
