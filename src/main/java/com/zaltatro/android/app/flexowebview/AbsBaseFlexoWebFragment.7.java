package com.zaltatro.android.app.flexowebview;

import app.AppState;
import app.util2.StringUtil;
import app.webstat.PageTimingStats;
import h5.H5EntryInfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.android.h5.WhiteScreenUtil;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.network.retry.ILanmeVanRetryStrategy;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.web.WebSafeUtil;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.web.ssr.WebUrlHeader;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public abstract class AbsBaseFlexoWebFragment extends
        DelegateFragment implements IKugouTingWebCallback, IKGFlexWebFragment, IFlexContract.IView {

    private final String logTag;
    public WebLogger webLogger;
    public View contentView;
    public H5LoadingManager loadErrorHandler;
    public H5EntryInfo flexHelper;
    protected boolean pageLoaded;
    protected boolean mainFrameLoaded;
    protected int errorCode;
    protected String currentUrl2;
    protected String currentUrl3;
    protected boolean fromCache;
    protected String activeUrl;
    protected String defaultUrl; // 默认地址，url 为空时使用
    protected JSBridge jsBridge;
    protected FlexoWebArgsParser.FlexoWebConfig barController;
    protected KGFelxoWebLayout webLayout;
    protected WebView webView;
    protected SkinCommonProgressBar progressBar;
    protected View contentView2;
    protected String referrerUrl;
    protected PageTimingStats fullscreenHelper;
    protected WhiteScreenUtil whiteScreenUtil;
    protected String pendingUrl;
    protected H5PointTime h5PointTime;
    protected WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail;
    protected OnWebViewListener webViewListener;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallback2;
    private ILanmeVanRetryStrategy retryStrategy;
    private int lastProgress;
    private int lastWidth;
    private boolean errorState2;
    private boolean errorPending;
    private volatile String lastErrorUrl;
    private UIHandler uiHandler;
    private final int initialHeight;

    protected class FlexWebViewClient extends DataCollectWebViewClient {
        @Override
        @TargetApi(11)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // While the switch table is set, a proxy result that is supported replaces this whole
            // method, including its return value.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 17446157415949L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // The loading manager sees every url first, even ones the checks below reject or pass
            // back as not handled.
            loadErrorHandler.shouldOverrideUrlLoading(view, url);
            if (webView == null) {
                return false;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Bridge calls travel as url loads; returning true consumes them so the page never
            // navigates to them.
            if (isJsBridgeMethod(url)) {
                return true;
            }
            if (KugouWebUtils.isHttpUrl(url)) {
                verifyCurrentUrl(4);
                AbsBaseFlexoWebFragment.setOverrideFlag(AbsBaseFlexoWebFragment.this, true);
                // The ack parameter is resolved first and the verify parameters are appended to
                // that result, then resolveUrl runs on the combined url, so all of these are in
                // the url the whitelist check sees.
                url = WebViewUtils.appendVerifyParams(AbsBaseFlexoWebFragment.getRetryStrategy(AbsBaseFlexoWebFragment.this)
                        .resolveAckParam("AbsBaseFlexWebFragment", url));
                String url2 = resolveUrl(url);
                if (DebugLog.loggingActive)
                    DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "shouldOverrideUrlLoading url is " + url2);

                // Whitelisted urls always load with a Referer header; for the page type checked
                // below it is a fixed origin, otherwise it is the url the WebView is showing now,
                // which is also kept in referrerUrl.
                if (KugouWebUtils.isWhitelistedUrl(url2)) {
                    Map<String, String> referrerMap = new HashMap<>();
                    if (WebViewUtils.isSuningPage(barController)) {
                        referrerMap.put("Referer", "https://m.suning.com");
                    } else {
                        referrerUrl = webView.getUrl();
                        referrerMap.put("Referer", webView.getUrl());
                    }
                    webView.loadUrl(url2, referrerMap);
                } else {
                    // A non-whitelisted url is left to the WebView whenever a pending url is set,
                    // so it is not loaded here on top of it.
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        return false;
                    }
                    //非白名单要做前缀校验
                    if (WebUrlHeader.hasAllowedPrefix(url2)) {
                        Map<String, String> headers = WebUrlHeader.buildHeaders(url2);
                        webView.loadUrl(url2, headers);
                    } else {
                        webView.loadUrl(url2);
                    }
                }
                // Reached only after this class has started the load itself, so returning true
                // stops the WebView from loading the same url a second time.
                onPageResumed();
                return true;
            }
            // The lowercased copy is used only for the scheme checks below; tel or sms handling
            // and the error report still get the url as it came in.
            String url3 = url.toLowerCase();
            // Intent urls are always consumed and never loaded or launched here.
            if (url3.startsWith("intent://"))
                return true;
            // A blank url is consumed and only logged, so it never reaches the scheme checks
            // below.
            if (StringUtil.isBlankText(url)) {
                if (DebugLog.isLogcatEnabled() && DebugLog.loggingActive)
                    DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "shouldOverrideUrlLoading isOtherScheme is " + url);
                return true;
            }

            if (KugouWebUtils.handleTelOrSmsUrl(AbsBaseFlexoWebFragment.this, url)) {
                return true;
            }
            // Whether content urls are blocked is left to WebSafeUtil; its result is returned as
            // is. File urls below are handled the same way, with a different type value.
            if (url3.startsWith("content://")) {
                return WebSafeUtil.checkOverrideUrl(2, url3);
            }
            if (url3.startsWith("file://")) {
                return WebSafeUtil.checkOverrideUrl(1, url3);
            }
            // About and app-scheme urls go back to the WebView to handle.
            if (url3.startsWith("about://")) {
                return false;
            }
            if (url3.startsWith("kugou://")) {
                return false;
            }
            // Any other scheme is reported and then consumed, so the WebView never opens it.
            ERM.getInstance().report(11915342, url);
            return true;
        }

        @Override
        public void onRedirectCallback(final String sourceUrl, final String redirectUrl) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(sourceUrl, redirectUrl, this, 17437567481355L).isSupported)
                return;
            super.onRedirectCallback(sourceUrl, redirectUrl);
            // The page config is updated on the UI thread, since this callback can arrive on a
            // different thread.
            runOnUITread(new Runnable() {
                @Override
                public void run() {
                    AbsBaseFlexoWebFragment.getPageConfig(AbsBaseFlexoWebFragment.this).onRedirectCallback(sourceUrl, redirectUrl);
                }
            });
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, url, Boolean.valueOf(isReload), this, 17441862448652L).isSupported)
                return;
            super.doUpdateVisitedHistory(view, url, isReload);
            AbsBaseFlexoWebFragment.getPageConfig(AbsBaseFlexoWebFragment.this).updateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, url, this, 17476222187532L).isSupported) return;
            if (DebugLog.isDebugEnabled())
                DebugLog.logInfoWithTag("JSBridge", "onLoadResource=" + url);
            // Bridge calls also show up as resource loads; they stop here and are not passed on to
            // the base class.
            if (isJsBridgeMethod(url)) {
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 17433272514058L);
                if (result.isSupported) {
                    return (WebResourceResponse) result.result;
                }
            }
            if (DebugLog.loggingActive)
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "shouldInterceptRequest: " + url);
            webLogger.logResourceLoad("shouldInterceptRequest", url);
            // If the safety check throws, the request is not blocked; it falls back to the base
            // class so the load can go on.
            try {
                return WebSafeUtil.shouldInterceptRequest(url);
            } catch (Exception e) {
                DebugLog.reportError(e);
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, url, favicon, this, 17480517154829L).isSupported)
                return;
            super.onPageStarted(view, url, favicon);
            verifyCurrentUrl(2);
            FlexoWebViewHelper.syncCookies(getWebView2(), url);
            webLogger.setPageUrl(url);
            webLogger.logSampled("onPageStarted", url);
            loadErrorHandler.onPageStarted(url);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onPageStarted mCurrentURL: "
                        + AbsBaseFlexoWebFragment.getCurrentUrl(AbsBaseFlexoWebFragment.this));
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onPageStarted mActiveURL: " + activeUrl);
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onPageStarted new URL: " + url);
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onPageStarted new mVirtualProgress: "
                        + AbsBaseFlexoWebFragment.getProgress(AbsBaseFlexoWebFragment.this));
            }

            // The progress timer starts only when the tracked progress is still 0, so a page that
            // starts again during one load keeps its running timer.
            if (progressBar != null && AbsBaseFlexoWebFragment.getProgress(AbsBaseFlexoWebFragment.this) == 0) {
                startTimerForPkg();
            }

            if (h5PointTime != null) {

                h5PointTime.setPageStartedTime();
            }
            if (fullscreenHelper != null) {
                // When the url is empty, the default url is used for the stats page url and the
                // progress bar start url.
                fullscreenHelper.setPageUrl(TextUtils.isEmpty(url) ? defaultUrl : url);
                fullscreenHelper.markPagerStarted();
            }
            AbsBaseFlexoWebFragment.setPendingFlag(AbsBaseFlexoWebFragment.this, true);
            notifyPageStarted(url);
            beginPageLoad(url);
            if (progressBar != null) {
                if (h5PointTime != null) {
                    // The start time is read from the progress bar before markPagerStarted runs on
                    // it.
                    h5PointTime.setStartedTime(progressBar.getStartTimeTm());
                }
                progressBar.markPagerStarted();
                progressBar.setStartUrlForce(TextUtils.isEmpty(url) ? defaultUrl : url);
            }

            // Message 1 is sent again only when none is queued, and then with a five-minute delay
            // (300000 ms), so each page start does not push the timeout back.
            if (!AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).hasInstructions(1)) {
                if (DebugLog.loggingActive)
                    DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "mWorkerHandler does not has message");
                AbsBaseFlexoWebFragment.setWorkerFlag(AbsBaseFlexoWebFragment.this, false);
                AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).removeInstructions(1);
                AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).sendEmptyInstructionDelayed(1, 300000L);
            }
            if (webView != null) {
                // The old page is cleared at once so its content does not stay on screen while the
                // new page loads.
                webView.clearView();
                webView.invalidate();
            }
            if (KugouWebUtils.isHttpUrl(url)) {
                AbsBaseFlexoWebFragment.recordJsUrl(AbsBaseFlexoWebFragment.this, url);
            }
            activeUrl = url;
            // The loading state is forced only on the first page load with the title bar hidden
            // and no failed url recorded.
            if (barController != null && barController.getHideTitleBar()
                    && !AbsBaseFlexoWebFragment.isFirstPageLoaded(AbsBaseFlexoWebFragment.this)
                    && TextUtils.isEmpty(currentUrl2)) {
                AbsBaseFlexoWebFragment.setAutoLoadFlag(AbsBaseFlexoWebFragment.this, true);
                setLoadingState(barController.getHideTitleBar(), barController.getShowTitleBackArrow());
            }

            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onPageStarted mActiveURL: " + activeUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, url, this, 17471927220235L).isSupported)
                return;
            verifyCurrentUrl(3);
            webLogger.logSampled("onPageFinished", url);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onPageFinished : url = " + url);
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
                        "onPageFinished : mFailURL = " + currentUrl2);
            }
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("newloading:step", "onPageFinished：" + url);
            }
            activeUrl = url;
            // Finish timing and reports run only when progress is 100, since this callback can
            // also fire for a page that is not done loading.
            if (webView != null && webView.getProgress() == 100) {
                if (progressBar != null) {
                    progressBar.markPagerFinished();
                }
                if (fullscreenHelper != null) {
                    fullscreenHelper.markPagerFinished();
                }
                if (h5PointTime != null)
                    h5PointTime.setPageFinishedTime();
                if (AbsBaseFlexoWebFragment.getWebSessionTracker(AbsBaseFlexoWebFragment.this) != null
                        && AbsBaseFlexoWebFragment.getWebSessionTracker(AbsBaseFlexoWebFragment.this).isErrorFree()) {
                    // With the entry check enabled and the entry helper ready, only the page end
                    // is reported; otherwise the page timer starts on success, and a failed load
                    // is reported when a failed url is set.
                    if (isEntryCheckEnabled() && flexHelper != null && flexHelper.ready) {
                        reportPageEnd();
                    } else {
                        if (TextUtils.isEmpty(currentUrl2)) {
                            startPageTimer();
                        } else {
                            reportLoadState(false, "", "");
                        }

                    }
                }
            }

            // If the loading manager handles the finish, everything below is skipped, including
            // the listener and the bridge setup.
            if (loadErrorHandler.onPageFinished(url, !TextUtils.isEmpty(currentUrl2))) {
                return;
            }
            if (!loadErrorHandler.isLoadingClosed()) {
                setProgressVisible(!AbsBaseFlexoWebFragment.isErrorState(AbsBaseFlexoWebFragment.this));
            }

            if (webViewListener != null) {
                webViewListener.onPageFinished();
            }
            // Non-http pages stop here, so the HTML capture, the page config update and the JS
            // interface setup run only for http(s) pages.
            if (!url.startsWith("http")) {
                return;
            }
            AbsBaseFlexoWebFragment.recordFinishedUrl(AbsBaseFlexoWebFragment.this, url);
            super.onPageFinished(view, url);
            if (!isPageFinishedIgnoreUrl(url)) {
                // Reads the page HTML and its location and hands both to the processHTML interface
                // on window.external.
                loadUrl("javascript:window.external.processHTML('<head>' + document.getElementsByTagName('html')[0].innerHTML+'</head>','<head>'+document.location+'</head>');");
            }
            verifyCurrentUrl(14);
            if (webView != null && webView.getProgress() == 100) {
                AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).removeInstructions(1);
                setProgressVisible(true);
            }
            AbsBaseFlexoWebFragment.this.onPageFinished2(url);
            AbsBaseFlexoWebFragment.getPageConfig(AbsBaseFlexoWebFragment.this).onPageFinished(view, url);
            try {
                // A recorded failure, or the error preference (true by default), leads to detach
                // handling; the ready path runs only when neither is set.
                if (!TextUtils.isEmpty(currentUrl2) || PreferenceUtils.getBoolean(AppState.getContext(), "sp_web_error", true)) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onPageFinished mFailURL " + currentUrl2 + "  "
                                + PreferenceUtils.getBoolean(getActivity(), "sp_web_error", true));
                    }
                    prepareWebViewDetach();
                } else {
                    onPageReady();
                    onPageCleanup();
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
                if (DebugLog.loggingActive)
                    DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onPageFinished Exception");
            }
            // Runs even when the block above throws, because the exception is caught first.
            addExternalJsInterface();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, request, errorResponse, this, 17454747350543L).isSupported)
                return;
            super.onReceivedHttpError(view, request, errorResponse);
            verifyCurrentUrl(6);
            String failingUrl = request.getUrl() == null ? "" : request.getUrl().toString();
            int errorCode = errorResponse == null ? 0 : errorResponse.getStatusCode();

            webLogger.logResourceError("onReceivedHttpError", String.valueOf(errorCode),
                    failingUrl);

            //在其他情况下，对子资源的请求的返回错误。不走错误处理流程
            if (request.isForMainFrame() || (!TextUtils.isEmpty(view.getUrl()) &&
                    TextUtils.equals(failingUrl, view.getUrl()))) {

                // 备案跳转处理逻辑
                boolean intercept = (errorResponse != null && errorResponse.getStatusCode() == 521)
                        && failingUrl.startsWith("https://beian.miit.gov.cn/");

                // 如果开关打开，且备案拦截失败，则执行错误配置
                if (AbsBaseFlexoWebFragment.isNeedShowConfig(AbsBaseFlexoWebFragment.this) && !intercept) {
                    // The failed url prefers the url the WebView is showing, and falls back to the
                    // request url when that is empty.
                    currentUrl2 = !TextUtils.isEmpty(view.getUrl()) ? view.getUrl() : failingUrl;
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
                                "onReceivedHttpError mFailURL=" + currentUrl2);
                    }
                }
                String description = "";
                if (errorResponse != null) {
                    description = errorResponse.getReasonPhrase();
                }
                reportLoadState(false, String.valueOf(errorCode), description);
            }
            // Every HTTP error, for the main frame or a subresource, is passed on here with its
            // status code, 0 when there is no response.
            onPageEventReceived(request.getUrl() == null ? "" : request.getUrl().toString(), errorCode);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, handler, error, this, 17484812122126L).isSupported)
                return;
            verifyCurrentUrl(8);
            webLogger.logSampled("onReceivedSslError", error == null ? "" : error.getUrl());
            // The pending flag set in onPageStarted is cleared here before the SSL error is handed
            // on.
            AbsBaseFlexoWebFragment.setPendingFlag(AbsBaseFlexoWebFragment.this, false);
            onSslError(view, handler, error);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
                        "onReceivedSslError old mFailURL=" + currentUrl2);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, WebViewClient.RenderProcessGoneDetail detail) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(view, detail, this, 17489107089423L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            verifyCurrentUrl(9);
            // An empty string is logged when no detail is given; otherwise whether the render
            // process crashed.
            webLogger.logSampled("onRenderProcessGone", detail == null ? "" : String.valueOf(detail.didCrash()));
            DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onRenderProcessGone: " + activeUrl);
            countLoadedPage();
            AbsBaseFlexoWebFragment.setRenderFlag(AbsBaseFlexoWebFragment.this, false);
            resetLoadStatus();
            if (whiteScreenUtil != null) {
                whiteScreenUtil.setUrl("onRenderProcessGone");
                whiteScreenUtil.release();
            }
            renderProcessGoneDetail = detail;
            // After a render process crash, fromCache is set and the detail is kept for the
            // recovery path.
            fromCache = true;
            // Recovery is tried only in the special display mode; in every other mode the crash
            // leaves only the reset state above.
            if (isSpecialDisplayMode()) {
                prepareRenderRecovery();
                handleRenderProcessGone(true);
            }
            // Always returns true so the host app is not killed by the render process crash.
            return true;
        }
    }

    public interface OnWebViewListener {
        void onPageFinished();
    }

}
