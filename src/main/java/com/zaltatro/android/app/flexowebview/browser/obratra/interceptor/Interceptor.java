/*
 * One step of a request chain: it answers, returns null, or calls proceed to run the next step.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import app.obratra.ObraTraRequest;
import response.BundleResponse;

public interface Interceptor {
    BundleResponse intercept(Chain chain);

    interface Chain {
        ObraTraRequest request();

        BundleResponse proceed(ObraTraRequest request, int delta);
    }
}
