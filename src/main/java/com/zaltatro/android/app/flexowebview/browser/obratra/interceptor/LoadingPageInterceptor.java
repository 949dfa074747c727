/*
 * Answers a request with the configured loading page, read from a plain file or from the app's
 * assets. It reports 200 when the page is available and 1001 when the path names no existing file.
 * An empty path or a missing file yields an empty text/plain response rather than null.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra.interceptor;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zaltatro.android.app.flexowebview.browser.obratra.BundleRequestHandler;
import com.zaltatro.android.app.flexowebview.browser.obratra.IBundleConfig;
import com.zaltatro.android.app.flexowebview.browser.obratra.utils.LogUtil;
import com.zaltatro.common.utils.KGLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import h5.webview.CodeLabelPair;
import app.obratra.ObraTraRequest;
import response.BundleResponse;

public class LoadingPageInterceptor implements Interceptor {
    private final String tag = "ObraTraManager_LoadBundleInterceptor";
    private IBundleConfig config;
    private BundleRequestHandler handler;

    public LoadingPageInterceptor(IBundleConfig config, BundleRequestHandler handler){
        this.config = config;
        this.handler = handler;
    }

    @Override
    public BundleResponse intercept(Chain chain) {
        ObraTraRequest request = chain.request();

        if (KGLog.isDebugEnabled()){
            LogUtil.debug(tag, "begin interceptor show loading page, url=" + request.url);
        }
        // With no config the path is empty, which leads to the empty-response branch below.
        String loadingPath = config == null ? "" : config.getLoadingPagePath();
        if (TextUtils.isEmpty(loadingPath)){
            if (KGLog.isDebugEnabled()) {
                LogUtil.debug(tag, "loading page not exists, return 404!!!");
            }
            return new BundleResponse("text/plain", "UTF-8", null);
        }

        InputStream inputStream = null;
        File file = new File(loadingPath);
        // Asset paths skip File.exists, since assets are not files on disk; a missing asset fails
        // later at open instead.
        if(file.exists() || loadingPath.contains("file:///android_asset/")) {
            if (config != null) {
                config.reportStatus(new CodeLabelPair(200, request.url));
            }

            try {

                if (loadingPath.contains("file:///android_asset/")){
                    inputStream = handler.webView.getContext().getAssets().open(loadingPath.substring(22));
                } else {
                    inputStream = new FileInputStream(file);
                }
            } catch (FileNotFoundException e) {
                if (KGLog.isDebugEnabled()) {
                    LogUtil.error(tag, "load page NotFoundException fileName = " + loadingPath);
                }

                // Null here means this step gives no response for the request.
                return null;

            } catch (IOException e) {
                // Other I/O errors fall through with a null stream, so the response below has no
                // body.
                e.printStackTrace();
            }
        } else {
            if (config != null) {
                config.reportStatus(new CodeLabelPair(1001, request.url));
            }
            if (KGLog.isDebugEnabled()){
                LogUtil.info(tag, "loading page not exists, return 404 ..");
            }
            return new BundleResponse("text/plain", "UTF-8", null);
        }

        if (KGLog.isDebugEnabled()){
            LogUtil.info(tag, "show loading page");
        }

        // The MIME type comes from the requested URL's extension, not the loading page's, so a
        // request for a .html URL is served as text/html.
        return new BundleResponse(
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(request.url)),
                "UTF-8", inputStream);
    }
}
