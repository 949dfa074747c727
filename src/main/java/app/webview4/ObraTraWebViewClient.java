/*
 * A WebView client that serves page resources from locally downloaded H5 bundles before falling
 * back to normal loading. The constructor decides, once per process and by a rollout percentage,
 * whether bundles are used; if they are, it gives the ObraTraManager an IBundleConfig that
 * resolves bundle directories and downloads bundles. Both shouldInterceptRequest overloads go
 * through interceptBundle, which asks the manager for a BundleResponse and converts it, and a null
 * result lets the superclass handle the request. Page navigations are also recorded with the
 * manager.
 */
package app.webview4;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.log3.Logger;
import app.mainthread.MainThread2;
import app.daltelix.FADalteLixManager;

import com.zaltatro.android.app.flexowebview.browser.download.FAH5DalteLixManager;
import com.zaltatro.android.app.flexowebview.browser.obratra.ObraTraManager;
import com.zaltatro.android.app.flexowebview.browser.obratra.IBundleConfig;
import com.zaltatro.android.app.flexowebview.browser.obratra.IH5BundleWebView;
import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.Interceptor;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import config3.ConfigManager2;

import h5.webview.CodeLabelPair;
import h5.webview.H5WebViewAdapter;

import response.BundleResponse;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ObraTraWebViewClient extends DataCollectWebViewClient {
    private static final String LOG_TAG = "H5BundleWebViewClient";

    /**
     * Null until first computed; being static, every client in the process shares one rollout
     * decision.
     */
    private static Boolean rolloutEnabled;

    /**
     * Set only by initBundle and read by interception, navigation recording and the download
     * callback.
     */
    private boolean bundleEnabled;
    private final ObraTraManager bundleManager;
    /**
     * Wraps the first non-null WebView seen; later calls reuse this adapter even if a different
     * WebView is passed.
     */
    private IH5BundleWebView bundleView;

    /**
     * Bound to the main looper so the cache-hit script runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ObraTraWebViewClient() {
        bundleManager = new ObraTraManager();
        initBundle();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // A bundle hit takes priority; only a null result reaches the superclass.
        WebResourceResponse webResourceResponse = interceptBundle(webView, url);
        if (webResourceResponse == null) {
            webResourceResponse = super.shouldInterceptRequest(webView, url);
        }
        return webResourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse webResourceResponse = null;
        // A null request or URL skips the bundle lookup and goes straight to the superclass.
        if (request != null && request.getUrl() != null) {
            webResourceResponse = interceptBundle(webView, request.getUrl().toString());
        }
        if (webResourceResponse == null) {
            webResourceResponse = super.shouldInterceptRequest(webView, request);
        }
        return webResourceResponse;
    }



    // Decided once per process: a random bucket 0-99 is compared against the configured rollout percentage
    private boolean isRolloutEnabled() {
        if (rolloutEnabled == null) {
            // With the default of 100, every bucket 0-99 passes; a rollout of 30 enables only
            // buckets 0 to 29, and 0 disables bundles.
            int rollout = ConfigManager2
                    .getInstance().getInt(CommonConfigKeys.h5OfflineInterceptEnable, 100);
            rolloutEnabled = randomBucket() < rollout;
        }
        return rolloutEnabled;
    }

    private IH5BundleWebView getBundleView(WebView webView) {
        // A null WebView yields null, so callers skip interception and recording.
        if (webView == null) {
            return null;
        }
        if (bundleView == null) {
            bundleView = new H5WebViewAdapter(webView);
        }
        return bundleView;
    }

    private static int randomBucket() {
        // Returns a bucket from 0 to 99 inclusive.
        return new Random().nextInt(100);
    }

    public void initBundle() {
        bundleEnabled = isRolloutEnabled();
        // When rollout is off the manager gets no config and interceptBundle returns null for
        // every URL.
        if (!bundleEnabled) {
            return;
        }
        // Both bundle features report enabled, status reports are discarded, and neither custom
        // interceptors nor a loading page are supplied.
        bundleManager.setConfig(new IBundleConfig() {
            @Override
            public boolean isObraTraEnabled() {
                return true;
            }

            @Override
            public boolean isTbundleEnabled() {
                return true;
            }

            @Override
            public void reportStatus(CodeLabelPair pair) {
            }

            @Override
            public String getBundleDir(String bundle) {
                String localPath = FAH5DalteLixManager.getInstance().getLocalPath(bundle);
                Logger.debug(LOG_TAG, "ObraTraWebViewClient urlMapper bundle:" + bundle + "   downloadItemLocalUnzipPath:" + localPath);
                // A trailing separator is appended so file names can be joined directly, e.g.
                // "/x/bundleA" becomes "/x/bundleA/".
                return localPath + File.separator;
            }

            @Override
            public List<Interceptor> getInterceptors() {
                return null;
            }
            @Override
            public String getLoadingPagePath() {
                Logger.debug(LOG_TAG, "ObraTraWebViewClient getDefaultLoadPath");
                return null;
            }
            @Override
            public void downloadBundle(String url, int priority , IBundleDownloadListener downloadListener) {

                // The listener is always called on the main thread: 500 with an empty path means
                // failure, 200 with a path means success, and the disabled case counts as failure.
                if (!bundleEnabled) {
                    MainThread2.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadListener != null) {
                                downloadListener.onDownloadFinished(500, "");
                            }
                        }
                    });
                    return;
                }
                Logger.debug(LOG_TAG, "ObraTraWebViewClient bundleDownloadWithProject project:" + url + "   priority:" + priority);
                final String downloadPath = FADalteLixManager.getInstance().getResourcePath("FAH5ModelResDownloadTask", url);
                // A resource path that is already known skips the download and is reported
                // straight away as 200 with that path.
                if (!TextUtils.isEmpty(downloadPath)) {
                    MainThread2.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadListener != null) {
                                downloadListener.onDownloadFinished(200, downloadPath);
                            }
                        }
                    });
                    return;
                }
                // Both download callbacks are re-posted to the main thread before the listener is
                // told.
                FAH5DalteLixManager.getInstance().downloadByItemName(url, true, new IFADalteLixOuterCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Logger.debug(LOG_TAG, "ObraTraWebViewClient bundleDownloadWithProject onError errorCode:" + errorCode + "  errorMsg:" + errorMsg);
                        MainThread2.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadListener != null) {
                                    downloadListener.onDownloadFinished(500, "");
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete(final String s) {
                        Logger.debug(LOG_TAG, "ObraTraWebViewClient bundleDownloadWithProject onComplete downloadPath:" + s);
                        MainThread2.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadListener != null) {
                                    downloadListener.onDownloadFinished(200, s);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public WebResourceResponse interceptBundle(final WebView webView, String url) {
        if (!bundleEnabled) {
            return null;
        }
        IH5BundleWebView bundleView = getBundleView(webView);
        if (bundleView == null) {
            return null;
        }
        // A null response means the manager does not serve this URL, so normal loading continues.
        BundleResponse response = bundleManager.shouldInterceptRequest(bundleView, url);
        if (response == null) {
            return null;
        }
        Logger.debug(LOG_TAG, "ObraTraWebViewClient shouldInterceptRequest get response from:" + url + "   response:" + response);
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(fileExtensionFromUrl) && (fileExtensionFromUrl.equals("html") || fileExtensionFromUrl.equals("htm"))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        String jsMethod = "javascript:window.__HITCACHE__=1;";
                        webView.loadUrl(jsMethod);
                    }
                }
            });
        }

        // The bundle's mime type, encoding, status, reason phrase, headers and data stream are
        // copied into the response the WebView consumes.
        return new WebResourceResponse(response.getMimeType(),
                response.getEncoding(),
                response.getStatusCode(),
                response.getReasonPhrase(),
                response.getResponseHeaders(),
                response.getData());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The URL is recorded only when bundles are enabled and a WebView exists; the navigation
        // decision is always left to the superclass.
        if (bundleEnabled) {
            IH5BundleWebView bundleView = getBundleView(webView);
            if (bundleView != null) {
                bundleManager.recordTbundleParam(bundleView, url);
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

}
