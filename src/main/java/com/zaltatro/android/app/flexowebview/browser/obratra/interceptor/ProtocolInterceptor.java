/*
 * First built-in step: it ends the chain with null for an empty URL or one isNetworkUrl rejects,
 * so only network requests reach the bundle interceptors.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.browser.obratra.utils.LogUtil;
import com.zaltatro.common.utils.KGLog;

import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class ProtocolInterceptor  implements Interceptor {

    @Override
    public BundleResponse intercept(Chain chain) {
        ObraTraRequest request = chain.request();

        if (TextUtils.isEmpty(request.url)) {
            if (KGLog.isDebugEnabled()){
                LogUtil.debug("ObraTraManager_ProtocolInterceptor", "request.url is empty");
            }

            return null;
        }

        if (!request.isNetworkUrl()) {
            if (KGLog.isDebugEnabled()) {
                LogUtil.debug("ObraTraManager_ProtocolInterceptor", "request.url not WebProtocol");
            }
            return null;
        }

        // Delta 0 runs the next interceptor in list order.
        return chain.proceed(request, 0);
    }

}
