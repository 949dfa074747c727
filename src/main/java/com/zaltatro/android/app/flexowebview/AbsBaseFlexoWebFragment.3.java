package com.zaltatro.android.app.flexowebview;

import app.webstat.PageTimingStats;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.common.datacollect.util.WebPageReloadUtil;
import com.zaltatro.common.datacollect.util.WebViewCrashApm;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.entryChecker.RaceRequest;
import com.zaltatro.common.web.entryChecker.RaceRequestManager;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.widget.BaseWebView;
import com.zaltatro.common.widget.KG11MessageLoadingView;
import com.zaltatro.common.widget.KG11ToastLoadingView;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import h5.H5EntryInfo;
import loadinfo.LoadInfoTracker;

@SuppressLint("SetJavaScriptEnabled")
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment implements IKugouTingWebCallback, IKGFlexWebFragment, IFlexContract.IView {

    private WorkScheduler workScheduler;
    private UIHandler uiHandler;
    protected JSBridge jsBridge;
    protected H5PointTime h5PointTime;
    public int webViewMode;
    protected WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail;
    private IWebViewCallBack mWebViewCallBack;
    protected int errorCode;
    protected FlexoWebArgsParser.FlexoWebConfig flexoWebConfig;
    protected IFlexContract.IPresenter<IFlexContract.IView> flexPresenter;
    protected LinearLayout loadingLayout;
    protected KG11MessageLoadingView loadingView;
    protected KGProgressDialog progressDialog;
    private ValueCallback<Uri[]> filePathCallback;
    protected String errorUrl;
    protected PageTimingStats timingStats;
    /**
     * WebView 视图
     */
    protected WebView webView;
    public View rootView;
    /**
     * WebView 容器
     */
    protected KGFelxoWebLayout webLayout;
    private FlexWebViewClient webViewClient;
    /**
     * js向native进行通信的外部接口
     */
    protected JavaWebExternal javaWebExternal;
    protected SkinCommonProgressBar progressBar;
    private final String tag;
    protected boolean hasRetried;
    public WebLogger webLogger;
    public H5EntryInfo h5EntryInfo;
    public H5LoadingManager loadingManager;
    protected String webUrl;
    private String pageTitle;
    private int currentProgress;
    private int targetProgress;
    private boolean pageLoaded;
    private boolean webViewInitialized;
    private FlexoWebState webState;
    protected boolean loadStarted;
    private boolean paused;
    private Rect slideRect;
    private Rect excludeRect;
    private int renderRetryTimes;
    public boolean isCrashed;
    protected int crashRetryState;
    protected int minHardwareSdk;
    protected int hardwareMode;
    protected String traceId;
    protected boolean retryEnabled;
    private boolean preloaded;
    private boolean canSlideExit;
    private boolean errorState;
    private boolean hideProgressBar;

    public void bindWebViewActiveListener() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).setWebViewUrlActiveListener(new BaseWebView.OnWebViewLoadActiveListener() {
                @Override
                public void onLoadUrl(BaseWebView baseWebView, String str) {
                }

                // Runs on a background thread from the thread pool, not on the UI thread, so it
                // only marks the loading text and touches no views directly.
                public void onSonicSessionStarted(final String str) {
                    ThreadPoolManager.executeInBackground(() -> {
                        KGLog.v("AbsBaseFlexWebFragment", "has sonic cache? " + false + ", url: " + str);
                        AbsBaseFlexoWebFragment.this.updateLoadingText("_sonic", "1");
                    });
                }

                @Override
                public void onActive(BaseWebView baseWebView, String str) {
                    try {
                        // A new active load drops any render-process-gone detail left from the
                        // previous renderer, so later crash handling only sees details from this
                        // load.
                        AbsBaseFlexoWebFragment.this.renderProcessGoneDetail = null;
                        if (baseWebView != null && WebPageReloadUtil.instance.isReloadEnabled()) {
                            // The trace id is the hash code of this WebView instance, so crash
                            // records registered with WebViewCrashApm are keyed per WebView rather
                            // than per URL.
                            AbsBaseFlexoWebFragment.this.traceId = String.valueOf(baseWebView.hashCode());
                            WebViewCrashApm.getInstance().addUrl(AbsBaseFlexoWebFragment.this.traceId,
                                    TextUtils.isEmpty(str) ? AbsBaseFlexoWebFragment.this.webUrl : str);
                        }
                        AbsBaseFlexoWebFragment.this.webLogger.setPageUrl(str);
                        AbsBaseFlexoWebFragment.this.webLogger.logSampled("OnWebViewLoadActiveListener onActive", str);
                        AbsBaseFlexoWebFragment.this.reloadPage();
                        // A state of 0 becomes 2 only for the duration of this callback: the value
                        // is written to the timing stats and the progress bar below, then reset to
                        // 0 at the end of the try block.
                        if (AbsBaseFlexoWebFragment.this.crashRetryState == 0) {
                            AbsBaseFlexoWebFragment.this.crashRetryState = 2;
                        }
                        AbsBaseFlexoWebFragment.setCurrentUrl(AbsBaseFlexoWebFragment.this, "");
                        // Messages 200 and 201 that are still pending from an earlier load are
                        // dropped, so they cannot act on the page that has just become active.
                        AbsBaseFlexoWebFragment.getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(200);
                        AbsBaseFlexoWebFragment.getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(201);
                        AbsBaseFlexoWebFragment.setPageActive(AbsBaseFlexoWebFragment.this, true);
                        if (AbsBaseFlexoWebFragment.this.h5PointTime != null) {
                            AbsBaseFlexoWebFragment.this.h5PointTime.clear();
                            AbsBaseFlexoWebFragment.this.h5PointTime.setActiveTime();
                            AbsBaseFlexoWebFragment.this.h5PointTime.setStartedTime();
                        }
                        if (AbsBaseFlexoWebFragment.this.timingStats != null) {
                            // The previous timer is stopped before a new one starts, so each
                            // activation is timed from this point and a restart is not added onto
                            // the earlier measurement.
                            AbsBaseFlexoWebFragment.this.timingStats.stopTimer(true);
                            AbsBaseFlexoWebFragment.this.timingStats.startTimer();
                            // The status code and sequence number tag the timing sample with the
                            // crash retry state and retry count, so retried loads can be told
                            // apart from first loads.
                            AbsBaseFlexoWebFragment.this.timingStats.setStatusCode(AbsBaseFlexoWebFragment.this.crashRetryState);
                            AbsBaseFlexoWebFragment.this.timingStats.setSequenceNo(
                                    AbsBaseFlexoWebFragment.getCrashRetryCount(AbsBaseFlexoWebFragment.this));
                            AbsBaseFlexoWebFragment.this.timingStats.setSourceName(AbsBaseFlexoWebFragment.this.getSourcePath());
                            AbsBaseFlexoWebFragment.this.timingStats
                                    .setPageUrl(TextUtils.isEmpty(str) ? AbsBaseFlexoWebFragment.this.webUrl : str);
                        }
                        if (AbsBaseFlexoWebFragment.this.progressBar != null) {
                            AbsBaseFlexoWebFragment.this.progressBar.setIsCrashRetry(AbsBaseFlexoWebFragment.this.crashRetryState);
                            AbsBaseFlexoWebFragment.this.progressBar.setCrashRetryCount(
                                    AbsBaseFlexoWebFragment.getCrashRetryCount(AbsBaseFlexoWebFragment.this));
                        }
                        if (AbsBaseFlexoWebFragment.this.isLoadInfoEnabled()) {
                            AbsBaseFlexoWebFragment.this.errorUrl = null;
                            AbsBaseFlexoWebFragment.setLoadActivated(AbsBaseFlexoWebFragment.this, true);
                            if (AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this) != null) {
                                // A waiting record left open, for example by an error page, is
                                // closed first, so the tracker does not keep a waiting entry
                                // alongside the new active load.
                                if (AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isWaiting()) {
                                    if (KGLog.isDebug()) {
                                        KGLog.v("LoadInfo", "红叉结束waiting那一条");
                                    }
                                    AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).endWaiting(true);
                                }
                                boolean hasUrl = baseWebView != null && !TextUtils.isEmpty(baseWebView.getUrl());
                                // A report is sent when one is pending and has not been sent yet,
                                // or when the tracker reports on URL and the WebView already has a
                                // non-empty URL.
                                if ((AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isReportPending()
                                        && !AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isReported())
                                        || (AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isReportOnUrl()
                                        && hasUrl)) {
                                    AbsBaseFlexoWebFragment.this.reportLoadState(true, "", "");
                                }
                                // The load URL is recorded when the WebView has a URL, or when URL
                                // recording is on and the callback supplied one; an empty callback
                                // URL falls back to the configured page URL.
                                if (hasUrl || (AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isRecordUrl()
                                        && !TextUtils.isEmpty(str))) {
                                    AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this)
                                            .setLoadUrl(TextUtils.isEmpty(str) ? AbsBaseFlexoWebFragment.this.webUrl : str);
                                    AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).setUrlRecorded(true);
                                }
                                AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).setActive(true);
                            }
                        }
                        // Reached only when no step above threw; on an exception these crash flags
                        // keep their earlier values.
                        AbsBaseFlexoWebFragment.this.isCrashed = false;
                        AbsBaseFlexoWebFragment.this.crashRetryState = 0;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        KGLog.logThrowable(e);
                    }
                    // Message 101 carrying the active URL is sent even when the bookkeeping above
                    // failed, so the UI handler always learns that the page became active.
                    Message message = new Message();
                    message.obj = str;
                    message.what = 101;
                    AbsBaseFlexoWebFragment.getUiHandler(AbsBaseFlexoWebFragment.this).sendMessage(message);
                }
            });
        }
    }

    /**
     * 滑动返回处理
     */
    public void applySwipeBackRect(Rect rect) {
        if (this.getActivity() instanceof KGSwipeBackActivity) {
            ((KGSwipeBackActivity) this.getActivity()).addExcludedRect(rect);
        }
    }

    public boolean isSpecialDisplayMode() {
        // Modes 1 and 3 are the only values of the view mode that count as special display.
        return this.webViewMode == 1 || this.webViewMode == 3;
    }

    public void fallbackInit() {
        // Runs only when the normal setup never completed; it configures the current WebView and
        // then sets it again.
        if (!this.webViewInitialized) {
            KGLog.e("flexWeb", "fallback init " + this.javaWebExternal);
            FlexoWebViewHelper.configureWebView(getWebView());
            setWebView(getWebView());
        }
    }

    @Override
    public FlexoWebArgsParser.FlexoWebConfig getPageInfo() {
        return this.flexoWebConfig;
    }

    @Override
    public void showWebError() {
        showErrorView();
    }

    public void addExternalJsInterface() {
        if (this.webView != null) {
            // The external bridge is exposed to page scripts under the name "external"; nothing is
            // added while the WebView is null.
            this.webView.addJavascriptInterface(this.javaWebExternal, "external");
        }
    }

    public boolean isNativeUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Anything that starts with "http", contains ".html" or equals the sample app name counts
        // as a web URL; every other non-empty string is treated as a native route. Empty or null
        // input returns false.
        return (str.startsWith("http") || str.contains(".html") || str.equals("示例应用")) ? false
                : true;
    }

    public abstract void prepareLoad();

    @Override
    public String getPageParam(int i) {
        // Returns an empty string while there is no presenter or no attached view, so callers
        // never get null from here.
        if (this.flexPresenter == null || this.flexPresenter.getView() == null) {
            return "";
        }
        return this.flexPresenter.getView().getPageParam(i);
    }

    public String resolveUrl(String str) {
        return str;
    }

    public boolean shouldUseHardwareFallback() {
        // The fallback applies only to adapted pages in hardware mode 2 on a new enough SDK, and
        // only while render retries are at most 2, which allows three tries in all.
        return isPageAdapted() && this.hardwareMode == 2 && Build.VERSION.SDK_INT >= this.minHardwareSdk
                && this.renderRetryTimes <= 2;
    }

    public void showLoadingViews() {
        // The modal dialog is hidden before the inline loading views are shown, so the two loading
        // indicators never appear together.
        hideLoadingDialog();
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void verifyCurrentUrl(@IntRange(from = -2147483648L) int i) {
        TextUtils.isEmpty(getPageSource());
    }

    public boolean isProgressBarVisible() {
        return this.loadingLayout != null && this.loadingLayout.getVisibility() == View.VISIBLE;
    }

    public abstract void showErrorView();

    public boolean isPageCacheEnabled() {
        return true;
    }

    public boolean isProgressDialogShowing() {
        return this.progressDialog != null && this.progressDialog.isShowing();
    }

    public void showProgressDialog() {
        // The inline page views are hidden before the modal dialog is shown, the reverse of
        // showLoadingViews.
        hidePageViews();
        // The dialog is built once and then reused; a second call does not show it again while it
        // is already visible.
        if (this.progressDialog == null) {
            this.progressDialog = new KGProgressDialog(getContext(),
                    new DialogInfoBean("D-177"));
            this.progressDialog.setMessage(KG11ToastLoadingView.DEFAULT_TEXT);
            this.progressDialog.setCancelable(true);
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    public boolean isOfflinePackage() {
        return false;
    }

    public abstract void onPageReady();

    public int adjustProgressVisibility(int i) {
        // Whenever the progress bar is forced hidden, any requested visibility becomes GONE. The
        // log line below reads the progress bar without a null check, so this method needs it to
        // be set.
        if (hideProgressBar) {
            i = View.GONE;
        }
        KGLog.e("SkinCommonProgressBar", "改变进度条可见性: from " + progressBar.getVisibility() + " to " + i);
        return i;
    }

    public boolean isErrorState() {
        return this.errorState;
    }

    public void startProgressAnimation() {
        if (this.h5PointTime != null) {
            this.h5PointTime.setStartedTime();
        }
        if (this.progressBar != null) {
            // The timer is visible unless the bar is forced hidden and not on screen at this
            // moment.
            this.progressBar.beginTimer(!hideProgressBar || progressBar.getVisibility() == View.VISIBLE);
        }
    }

    public boolean isEntryCheckEnabled() {
        return false;
    }

    public void logCurrentUrl() {
        TextUtils.isEmpty(getPageSource());
    }

    @Override
    public boolean canSlide() {
        return this.canSlideExit;
    }

    public String getPagePrefix() {
        return "";
    }

    protected boolean shouldPreloadEntry() {
        return isEntryCheckEnabled() && !isOfflinePackage() && RaceRequestManager.getInstance().isEnabled();
    }

    public void startTimerForPkg() {
        if (KGLog.isDebug()) {
            // This debug log reads the progress bar before the null check further down, so the bar
            // must already be set when debug logging is on.
            KGLog.e("AbsBaseFlexWebFragment",
                    "H5YellowStatisticsUtil startTimerForOBDEREL forbinPro: " + hideProgressBar
                            + ", mProgressBar.getVisibility(): "
                            + (progressBar.getVisibility() != View.VISIBLE));
        }
        // Runs only when the bar is forced hidden and not on screen, starting a timer that stays
        // invisible so package loads are still measured.
        if (hideProgressBar && this.progressBar != null
                && progressBar.getVisibility() != View.VISIBLE) {
            if (this.h5PointTime != null) {
                this.h5PointTime.setStartedTime();
            }
            progressBar.beginTimer(false);
        }
    }

    public void loadUrlWithEntryChecker() {
        verifyCurrentUrl(20);
        // The race request is used only when entry preloading is enabled and the manager accepts
        // this URL; otherwise the page loads directly.
        if (shouldPreloadEntry() && RaceRequestManager.getInstance()
                .shouldRace(flexoWebConfig.getWebUrl())) {
            RaceRequestManager.getInstance().loadUrl(flexoWebConfig.getWebUrl(),
                    new RaceRequestManager.RaceRequestTask() {
                        @Override
                        public void runWithRaceRequest(RaceRequest raceRequest) {
                            if (raceRequest != null) {
                                // A race status other than 5 counts as a failure: the failure is
                                // reported, the entry error is shown, and the load state is never
                                // reset.
                                if (raceRequest.status != 5) {
                                    reportLoadState(false, "", "EntryChecker load failed");
                                    loadingManager.onEntryFirstLoadError();
                                    return;
                                }
                                if (raceRequest.getFinalUrl() != null) {
                                    if (KGLog.isDebug()) {
                                        KGLog.e("entryChecker:entryChecker",
                                                "设置新的url:" + raceRequest.getFinalUrl());
                                    }
                                    // The final URL from the race result replaces the configured
                                    // URL before the load state is reset, so the load goes to that
                                    // URL.
                                    flexoWebConfig.setWebUrl(raceRequest.getFinalUrl());
                                }
                                if (KGLog.isDebug()) {
                                    KGLog.e("entryChecker:entryChecker",
                                            "runWithRaceRequest raceRequest status"
                                                    + raceRequest.status);
                                }
                            }
                            // A null race request still resets the load state, using the URL as
                            // configured.
                            resetLoadState();
                        }
                    });
        } else {
            KGLog.e("entryChecker:entryChecker", "无需等url预先下载直接load url");
            resetLoadState();
        }
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public void resetProgress() {
        // Nothing is reset while the progress bar is missing, not even the progress counters or
        // the handler messages.
        if (this.progressBar != null) {
            this.currentProgress = 0;
            this.targetProgress = 0;
            setProgress(0);
            // Pending messages 2 and 3 are cleared first, so only the single message 2 sent next
            // is left in the queue after a reset.
            this.uiHandler.removeMessages(2);
            this.uiHandler.removeMessages(3);
            this.uiHandler.sendEmptyMessage(2);
            this.progressBar.setVisibility(adjustProgressVisibility(View.VISIBLE));
        }
    }
}
