/*
 * Minimal WebView surface: Context for assets, current URL, URL loading.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra;

import android.content.Context;

public interface IH5BundleWebView {
    Context getContext();
    String getUrl();
    void loadUrl(String jsString);
}
