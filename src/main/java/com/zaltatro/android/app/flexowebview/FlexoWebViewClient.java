/*
 * Routes a fragment-owned web view's resource requests and navigation through a fixed order of
 * handlers. For each request, the fragment's interceptResource gets the first chance. Only when it
 * returns null does the fragment's resourceCache, if set, answer; otherwise the inherited client
 * does. URL overrides skip interceptResource and go straight to the cache or the superclass. After
 * each page finishes, the fragment reapplies its safe-area inset to the view.
 */
package com.zaltatro.android.app.flexowebview;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

class FlexoWebViewClient extends AbsBaseFlexoWebFragment.FlexWebViewClient {
    final KGFelxoWebFragment fragment;

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse webResourceResponse = this.fragment.interceptResource(view, url);
        if (webResourceResponse == null) {
            if (this.fragment.resourceCache != null) {
                return this.fragment.resourceCache.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }
        return webResourceResponse;
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A null request skips both interceptResource and the cache.
        if (request == null) {
            return super.shouldInterceptRequest(webView, request);
        }

        Uri uri = request.getUrl();
        // A request without a URL is matched as an empty string, so interceptResource still runs,
        // while the cache and superclass receive the original request object.
        String urlString = uri == null ? "" : uri.toString();

        WebResourceResponse webResourceResponse = this.fragment.interceptResource(webView, urlString);
        if (webResourceResponse == null) {
            if (this.fragment.resourceCache != null) {
                return this.fragment.resourceCache.shouldInterceptRequest(webView, request);
            }
            return super.shouldInterceptRequest(webView, request);
        }
        return webResourceResponse;
    }

    FlexoWebViewClient(KGFelxoWebFragment fragment) {
        // The qualified super call is required because FlexWebViewClient is an inner class of
        // AbsBaseFlexoWebFragment and needs an enclosing instance, here the fragment itself.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.applySafeAreaInset(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.fragment.resourceCache != null) {
            return this.fragment.resourceCache.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
