/*
 * Gates bundle interception behind the config's switches and forwards enabled requests to one
 * lazily created BundleRequestHandler. Until setConfig is called, a built-in config turns every
 * feature off, so shouldInterceptRequest returns null. recordTbundleParam stores a page's tbundle
 * query parameter on that same handler, where BundleResourceInterceptor later uses it for requests
 * that carry no bundle name.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.Interceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.utils.LogUtil;
import com.zaltatro.common.utils.KGLog;

import java.util.List;

import h5.webview.CodeLabelPair;
import response.BundleResponse;

public class ObraTraManager {

    private final String tag = "H5BundleManager";
    private IBundleConfig config;
    private BundleRequestHandler requestHandler;

    /**
     * Inert defaults: both switches false, no paths or interceptors, and downloads and status
     * reports do nothing.
     */
    private final IBundleConfig defaultConfig = new IBundleConfig() {
        @Override
        public void downloadBundle(String bundleUrl, int localOnly, IBundleDownloadListener listener) {

        }

        @Override
        public String getBundleDir(String url) {
            return null;
        }

        @Override
        public boolean isObraTraEnabled() {
            return false;
        }

        @Override
        public boolean isTbundleEnabled() {
            return false;
        }

        @Override
        public String getLoadingPagePath() {
            return null;
        }

        @Override
        public void reportStatus(CodeLabelPair codeLabelPair) {

        }

        @Override
        public List<Interceptor> getInterceptors() {
            return null;
        }
    };
    
    public void setConfig(IBundleConfig config){
        this.config = config;
    }

    public ObraTraManager(){
        config = defaultConfig;
    }

    /**
     * Created on the first call and reused afterwards; later calls' webView is not stored, so the
     * handler keeps the first view.
     */
    private BundleRequestHandler getRequestHandler(IH5BundleWebView webView){
        if (requestHandler == null){
            requestHandler = new BundleRequestHandler(webView);
        }
        return requestHandler;
    }

    public IBundleConfig getConfig(){
        return config;
    }

    public void recordTbundleParam(IH5BundleWebView webView, String url){
        //记录tbundle参数
        if (getConfig().isTbundleEnabled() && !TextUtils.isEmpty(url) && webView != null
                && (url.startsWith("http://") || url.startsWith("https://"))) {

            Uri uri = Uri.parse(url);
            // A URL without tbundle yields null here, which replaces any earlier value.
            getRequestHandler(webView).bundleUrl = uri.getQueryParameter("tbundle");
        }
    }

    @Nullable
    public BundleResponse shouldInterceptRequest(IH5BundleWebView webView, String url){
        // A null result means no bundle response is offered for this URL.
        if (getConfig().isObraTraEnabled() && webView != null) {
            return getRequestHandler(webView).shouldInterceptRequest(getConfig(),webView,url);
        } else {
            if (KGLog.isDebugEnabled()) {
                LogUtil.info(tag, "disable ObraTra");
            }
            return null;
        }
    }

}
