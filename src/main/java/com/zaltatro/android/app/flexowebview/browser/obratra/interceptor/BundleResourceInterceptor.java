/*
 * Handles requests that belong to a bundle: it returns the offline copy found by the next
 * interceptor. On a miss it reports, may start a download, and then either lets the request go to
 * the network or, when disable_download is set, answers with a loading page or an empty response.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.browser.obratra.BundleRequestHandler;
import com.zaltatro.android.app.flexowebview.browser.obratra.IBundleConfig;
import com.zaltatro.android.app.flexowebview.browser.obratra.utils.LogUtil;
import com.zaltatro.common.utils.KGLog;

import h5.webview.CodeLabelPair;
import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class BundleResourceInterceptor implements Interceptor {
    private IBundleConfig config;
    private BundleRequestHandler handler;

    public BundleResourceInterceptor(IBundleConfig config, BundleRequestHandler handler){
        this.config = config;
        this.handler = handler;
    }

    @Override
    public BundleResponse intercept(Chain chain) {
        ObraTraRequest request = chain.request();
        //没有bundle名时使用记录的tbundle
        if (config != null && config.isTbundleEnabled() &&
                TextUtils.isEmpty(request.bundleName)){
            // Using the recorded tbundle marks the download as started, so this request neither
            // reports 404 nor starts a download.
            request.bundleName = handler.bundleUrl;
            request.downloadStarted = true;
        }

        // Without a bundle name the rest of the chain is skipped.
        if (TextUtils.isEmpty(request.bundleName)){
            return null;
        }

        // In the list BundleRequestHandler builds, the next step is OfflineFileInterceptor, which
        // returns the file from the bundle directory or null.
        BundleResponse response = chain.proceed(request, 0);
        if (response != null){
            if (KGLog.isDebugEnabled()){
                LogUtil.debug("ObraTraManager_HTMLInterceptor", "resource exists, return offline");
            }
            return response;
        }

        if (!TextUtils.isEmpty(request.bundleName) && !request.downloadStarted){
            if (config != null){
                config.reportStatus(new CodeLabelPair(404, request.url));
            }
        }

        // A download starts only when localOnly is empty and none is marked started; its result
        // goes to the handler's shared listener.
        if (TextUtils.isEmpty(request.localOnly) && !request.downloadStarted && config != null){
            if (KGLog.isDebugEnabled()){
                LogUtil.debug("ObraTraManager_HTMLInterceptor", "begin to downloading...");
            }
            config.downloadBundle(request.bundleName, request.getLocalOnlyFlag(), request.listener);
        }

        // Without disable_download, a miss falls through to the network.
        if (TextUtils.isEmpty(request.disableDownload)){
            return null;
        }

        if (request.isHtmlPage()){
            if (KGLog.isDebugEnabled()){
                LogUtil.debug("ObraTraManager_HTMLInterceptor", "try show loading page");
            }
            //显示加载页之前记录待跳转的url
            handler.pendingRedirect = true;
            handler.pendingUrl = request.url;

            LoadingPageInterceptor loadingPageInterceptor = new LoadingPageInterceptor(config, handler);
            return loadingPageInterceptor.intercept(chain);
        }else {
            //非web页面，返回404
            if (KGLog.isDebugEnabled()){
                LogUtil.debug("ObraTraManager_HTMLInterceptor", "not web page, return 404 not Found");
            }
            // Non-HTML resources get an empty text/plain body rather than the network copy.
            BundleResponse notFoundResponse = new BundleResponse("text/plain",
                    "UTF-8", null);
            return notFoundResponse;
        }

    }
}
