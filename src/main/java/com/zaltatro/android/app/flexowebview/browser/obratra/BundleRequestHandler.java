/*
 * Routes one WebView resource request through an ordered interceptor chain, and holds the per-page
 * state those interceptors share. Interceptors from the config run first, then the protocol check,
 * bundle-name recording, bundle lookup, offline file and loading-page steps; a null result means
 * no bundle response for the URL. Interceptors and ObraTraManager write the public fields, and the
 * download listener reads them to reload the page after a loading page was shown.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.BundleResourceInterceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.BundleUrlRecordInterceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.Interceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.LoadingPageInterceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.OfflineFileInterceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.ProtocolInterceptor;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.RealInterceptorChain;
import com.zaltatro.android.app.flexowebview.browser.obratra.utils.LogUtil;
import com.zaltatro.common.utils.KGLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class BundleRequestHandler {
    /**
     * Used by the listener and for assets by LoadingPageInterceptor; it stays the constructor's
     * view even when a request carries another one.
     */
    public IH5BundleWebView webView;
    /**
     * Set only by BundleResourceInterceptor as it serves the loading page; without it a finished
     * download reloads nothing.
     */
    public boolean pendingRedirect = false;
    public String pendingUrl = "";
    /**
     * Bundle name last seen on an HTML page or read from a tbundle query parameter, used as a
     * fallback for requests without a bundle name.
     */
    public String bundleUrl = "";

    private IBundleConfig.IBundleDownloadListener downloadListener = new IBundleConfig.IBundleDownloadListener() {
        @Override
        public void onDownloadFinished(int status, String data) {
            // A failed download leaves pendingRedirect set, so a later successful one can still
            // reload.
            if (status == 200){
                // Replaces the URL the interceptor stored, so the reload targets whatever the view
                // shows when the download ends.
                pendingUrl = webView.getUrl();
                if (KGLog.isDebugEnabled()){
                    LogUtil.debug("ObraTraManager_WebInterceptRequest", "download success!, url = " + pendingUrl);
                }
                //下载完成后重新加载当前页面
                if (pendingRedirect && !TextUtils.isEmpty(pendingUrl)){
                    // location.replace reloads the page without adding a history entry, so Back
                    // does not return to the loading page. The flag and URL are cleared so that a
                    // later download does not redirect again. The URL goes in as a quoted script
                    // string with its % escaped, since the WebView percent-decodes javascript: URLs.
                    webView.loadUrl("javascript:window.location.replace(" + JSONObject.quote(pendingUrl).replace("%", "%25") + ")");
                    pendingRedirect = false;
                    pendingUrl = "";
                }
            }
        }
    };

    public BundleRequestHandler(IH5BundleWebView webView){
        this.webView = webView;
    }

    private BundleResponse interceptRequest(IBundleConfig config,
                                            ObraTraRequest request){

        // A fresh list per request; config interceptors come first and can answer or stop a
        // request before any built-in step.
        List<Interceptor> interceptors = new ArrayList<>();
        if (config != null && config.getInterceptors() != null) {
            interceptors.addAll(config.getInterceptors());
        }
        interceptors.add(new ProtocolInterceptor());
        interceptors.add(new BundleUrlRecordInterceptor(this));
        interceptors.add(new BundleResourceInterceptor(config, this));
        interceptors.add(new OfflineFileInterceptor(config, this));
        interceptors.add(new LoadingPageInterceptor(config, this));

        RealInterceptorChain realInterceptorChain
                = new RealInterceptorChain(interceptors, 0, request);

        // Index 0 with delta 0 runs the first interceptor and hands it a chain pointing at the
        // second.
        return realInterceptorChain.proceed(request, 0);
    }


    @Nullable
    public BundleResponse shouldInterceptRequest(IBundleConfig config, IH5BundleWebView webView, String url) {

        if (TextUtils.isEmpty(url)){
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null){
            return null;
        }

        if (KGLog.isDebugEnabled()){
            LogUtil.debug("ObraTraManager_WebInterceptRequest", "shouldInterceptRequest url=" + uri.toString());
        }

        // All requests share one listener, so the first successful download consumes the pending
        // redirect.
        return interceptRequest(config, new ObraTraRequest(webView,uri,downloadListener));
    }

}
