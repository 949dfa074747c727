/*
 * Host-supplied settings and callbacks for bundle loading: feature switches, bundle and
 * loading-page locations, downloads, status reports (200, 404 and 1001 here) and extra
 * interceptors run before the built-in ones.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.Interceptor;

import h5.webview.CodeLabelPair;

import java.util.List;

public interface IBundleConfig {
    interface IBundleDownloadListener{
        void onDownloadFinished(int status,String data);
    }

    void downloadBundle(String bundleUrl,int localOnly,IBundleDownloadListener listener);
    String getBundleDir(String url);
    boolean isObraTraEnabled();
    boolean isTbundleEnabled();
    String getLoadingPagePath();
    void reportStatus(CodeLabelPair codeLabelPair);
    @Nullable
    public List<Interceptor> getInterceptors();
}
