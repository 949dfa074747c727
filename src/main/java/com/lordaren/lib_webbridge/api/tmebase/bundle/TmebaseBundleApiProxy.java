/*
 * Contract that a host implements to carry out the four bundle actions sent by
 * TmebaseBundlePlugin. Each method receives a BridgeAction pairing the parsed request type with
 * the expected response type, and its boolean return becomes the result of the plugin's onEvent.
 * Replies reach the page through the ProxyCallback that the plugin placed in the BridgeAction.
 */
package com.lordaren.lib_webbridge.api.tmebase.bundle;

import com.lordaren.lib_webbridge.api.tmebase.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tmebase.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

public interface TmebaseBundleApiProxy extends BridgeProxyBase {
    //设置包地址
    boolean doActionTmebaseBundleApisetPackageUrls(BridgeAction<SetPackageUrlsReq, DefaultResponse> action);
    //下载bundlePackage
    boolean doActionTmebaseBundleApidownloadBundle(BridgeAction<DownloadBundleReq, DefaultResponse> action);
    //删除bundlePackage
    boolean doActionTmebaseBundleApideleteBundle(BridgeAction<DeleteBundleReq, DefaultResponse> action);
    //获取所有的本地bundlePackage
    boolean doActionTmebaseBundleApigetAllBundle(BridgeAction<DefaultRequest, GetAllBundleRsp> action);
}
