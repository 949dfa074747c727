/*
 * Records the bundle name of HTML page requests that carry one on the shared handler, so later
 * resource requests without a name can fall back to it; it never answers itself and always
 * continues the chain.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.browser.obratra.BundleRequestHandler;

import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class BundleUrlRecordInterceptor implements Interceptor {
    private BundleRequestHandler handler;

    public BundleUrlRecordInterceptor(BundleRequestHandler handler){
        this.handler = handler;
    }

    @Override
    public BundleResponse intercept(Chain chain) {
        ObraTraRequest request = chain.request();
        if (request.isHtmlPage() && !TextUtils.isEmpty(request.bundleName)){
            handler.bundleUrl = request.bundleName;
        }
        return chain.proceed(request, 0);
    }
}
