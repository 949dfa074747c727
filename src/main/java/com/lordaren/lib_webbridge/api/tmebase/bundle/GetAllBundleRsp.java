/*
 * Response listing local bundles in two lists of BundleInfo, serialized by TmebaseBundlePlugin
 * into the data part of the reply.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.core.BridgeBaseRsp;

import java.util.ArrayList;

public class GetAllBundleRsp extends BridgeBaseRsp {
    //错误码
    public Long code = 0L;
    /**
     * Both lists start empty, so a response with no bundles serializes as empty arrays rather than
     * omitting the fields.
     */
    public ArrayList<BundleInfo> assetBundleList = new ArrayList<>();
    public ArrayList<BundleInfo> cacheBundleList = new ArrayList<>();
}
