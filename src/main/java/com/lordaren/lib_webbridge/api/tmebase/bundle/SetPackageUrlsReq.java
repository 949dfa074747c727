/*
 * Request carrying a list of remote addresses, which is empty when the JSON has no urls.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

public class SetPackageUrlsReq extends BridgeBaseReq {
    //多个远端地址
    public ArrayList<String> urls = new ArrayList<>();
}
