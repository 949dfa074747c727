package com.zaltatro.android.app.flexowebview;

import app.webstat.PageTimingStats;
import app.webstat.WebViewStats;
import app.webstat.X5WebViewLoader;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.android.h5.WhiteScreenUtil;
import com.zaltatro.common.datacollect.util.WebPageReloadUtil;
import com.zaltatro.common.datacollect.util.WebViewCrashApm;
import com.zaltatro.common.network.retry.ILanmeVanRetryStrategy;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.AdjustResizeFix;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.LegacyFile;
import com.zaltatro.common.web.apicacher.ApiCacherMgr;
import com.zaltatro.common.web.entryChecker.RaceRequestManager;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.widget.KG11MessageLoadingView;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import h5.H5EntryInfo;

import app.dialog2.MessageDialog;
import app.loadinfo.PageLoadInfo;
import app.proxy2.PageProxyManager;
import app.util6.AccountWebLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

@SuppressLint({"SetJavaScriptEnabled"})
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment implements IKugouTingWebCallback, IKGFlexWebFragment, IFlexContract.IView {
    public static boolean isWebInited = false;
    protected FlexoWebArgsParser.FlexoWebConfig barController;
    protected String currentUrl2;
    protected String defaultUrl;
    public H5EntryInfo flexHelper;
    protected PageTimingStats fullscreenHelper;
    protected boolean mainFrameLoaded;
    protected WebView webView;
    public H5LoadingManager loadErrorHandler;
    private boolean loadedFlag;
    protected JSBridge jsBridge;
    protected KGFelxoWebLayout webLayout;
    protected SkinCommonProgressBar progressBar;
    protected String traceId;
    protected WhiteScreenUtil whiteScreenUtil;
    protected IFlexContract.IPresenter<IFlexContract.IView> presenter;
    protected IFlexContract.IFlexWebLoadPresenter<IFlexContract.IView> loadPresenter;
    private final String logTag;
    public WebLogger webLogger;
    private boolean keyboardShown;
    private Action1<Boolean> visibilityListener;
    protected LinearLayout containerLayout;
    protected KG11MessageLoadingView loadingView;
    private ComponentCallbacks2 componentCallbacks;
    protected H5PointTime h5PointTime;
    private boolean initialized2;
    private MessageDialog loadingDialog;
    private boolean pendingRequest;
    private PageLoadInfo loadReport;
    private int displayMode2;
    private PageProxyManager pageTracker;
    private ILanmeVanRetryStrategy retryStrategy;
    private UIHandler uiHandler;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallback2;
    private boolean errorPending;
    private WorkScheduler workScheduler;
    protected JavaWebExternal javaWebExternal;
    private AdjustResizeFix lifecycleHelper;
    private IWebViewCallBack webViewCallBack;
    private long createTime;
    private long fragmentInitTime1;
    private long fragmentInitTime2;
    private long createTimestamp;
    private boolean hasPendingLoad;
    private boolean skipNextResume;

    public abstract Class<?> getTargetClass();

    public void downgradeToOnlineUrl() {
        if (flexHelper.errorOccurred)
            return;

        flexHelper.errorOccurred = true;

        if (flexHelper.webUrlInfo != null) {
            loadLocalUrl(flexHelper.webUrlInfo.getUrl(), false);
            KGLog.logErrorWithTag("H5LoadingMgr", "离线包降级为在线地址 -> " + flexHelper.webUrlInfo.getUrl());
        }
    }

    public void onCustomInit() {
    }


    @Override
    public int getThisPage() {
        return 82;
    }

    public int getDisplayMode() {
        return this.displayMode2;
    }

    public boolean isKeyboardShownAndLoaded() {
        return this.keyboardShown && this.loadedFlag;
    }


    public boolean isEmbedded() {
        return false;
    }

    @Override
    public void notifyWhiteScreenState() {
        WhiteScreenUtil whiteScreenUtil2 = this.whiteScreenUtil;
        if (whiteScreenUtil2 != null) {
            whiteScreenUtil2.updateState(2);
        }
    }

    public boolean isInitialized() {
        return this.initialized2;
    }

    public FlexWebViewClient createWebViewClient() {
        return new FlexWebViewClient();
    }

    public String buildStatusJson(int i) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", i);
        } catch (JSONException e) {
            KGLog.reportError((Throwable) e);
        }
        return jSONObject.toString();
    }

    public void notifyPageCommitted(String str) {
        IWebViewCallBack iWebViewCallBack = this.webViewCallBack;
        if (iWebViewCallBack != null) {
            iWebViewCallBack.onPageCommitted(str);
        }
    }

    @Override
    public void setVolume(Integer num) {
    }

    public String getPageDescription() {
        return "";
    }

    public void onPageFinished2(String str) {
        if (this.webView != null) {
            if (!this.webView.getSettings().getLoadsImagesAutomatically()) {
                this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
        IWebViewCallBack iWebViewCallBack = this.webViewCallBack;
        if (iWebViewCallBack != null) {
            iWebViewCallBack.onPageFinished(str);
        }
    }

    public void notifyPageStarted(String str) {
        IWebViewCallBack iWebViewCallBack = this.webViewCallBack;
        if (iWebViewCallBack != null) {
            iWebViewCallBack.onPageStarted(str);
        }
    }

    public String getPageTitle2() {
        return "";
    }


    public void onPrepareWebView() {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initScheduler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webLogger.logWithTag("onActivityResult", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        Uri uri;
        if (requestCode == 101) {
            // -1 is Activity.RESULT_OK; any other result code (cancel included) sends null so the
            // page's pending file input is released.
            if (resultCode == -1) {
                ValueCallback<Uri> valueCallback = this.filePathCallback;
                // With no pending callback there is nothing to answer, so the result is dropped
                // without touching state.
                if (valueCallback == null) {
                    return;
                }
                if (data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        String filePathFromUri = KugouWebUtils.getFilePathFromUri(getContext(), uri);
                        if (!TextUtils.isEmpty(filePathFromUri)) {
                            uri = Uri.fromFile(new LegacyFile(filePathFromUri));
                        } else {
                            uri = null;
                        }
                    }
                } else {
                    uri = null;
                }
            } else {
                uri = null;
            }
            // The callback must be answered exactly once and then cleared; leaving it set would
            // make a later result reach a stale file input.
            this.filePathCallback.onReceiveValue(uri);
            this.filePathCallback = null;
        } else if (requestCode == 102) {
            if (resultCode == -1) {
                ValueCallback<Uri[]> valueCallback2 = this.filePathCallback2;
                if (valueCallback2 == null) {
                    return;
                }
                if (data != null) {
                    // 如果多选，直接提交给网页
                    ClipData clipData = data.getClipData();
                    // A multi-selection is handed to the work scheduler as instruction 2 and the
                    // method returns early, so filePathCallback2 stays pending here and is
                    // expected to be answered by that instruction's handler.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // 所有上传任务前移除掉其他最新一次
                        workScheduler.removeInstructions(2);
                        workScheduler.obtainInstruction(2, clipData).send();
                        return;
                    }
                    uri = data.getData();
                    if (uri != null) {
                        String filePathFromUri2 = KugouWebUtils.getFilePathFromUri(getContext(), uri);
                        if (!TextUtils.isEmpty(filePathFromUri2)) {
                            // This array only feeds the log line; the value actually sent below is
                            // the raw data.getData() URI, not this resolved file URI.
                            Uri[] results = new Uri[]{Uri.fromFile(new LegacyFile(filePathFromUri2))};
                            if (KGLog.loggingActive) {
                                KGLog.logErrorWithTag("AbsBaseFlexWebFragment", "5.0以上：clipData = null, results = " + results[0]);
                            }
                        }
                    }
                }
            }
            // Reached on cancel or single selection; a cancelled pick (data null) sends null, a
            // single pick sends a one-element array that may hold a null URI.
            if (this.filePathCallback2 != null) {
                Uri[] uriArr = data != null ? new Uri[]{data.getData()} : null;
                this.filePathCallback2.onReceiveValue(uriArr);
                this.filePathCallback2 = null;
            }
        } else if (requestCode == 103) {
            if (resultCode == -1) {
                ValueCallback<Uri> valueCallback3 = this.filePathCallback;
                if (valueCallback3 == null) {
                    return;
                }
                if (data != null) {
                    uri = data.getData();
                } else {
                    uri = null;
                }
            } else {
                uri = null;
            }
            this.filePathCallback.onReceiveValue(uri);
            this.filePathCallback = null;
        } else if (requestCode == 104) {
            Uri[] uriArr2 = new Uri[0];
            if (resultCode == -1) {
                ValueCallback<Uri[]> valueCallback4 = this.filePathCallback2;
                if (valueCallback4 == null) {
                    return;
                }
                if (data != null) {
                    List<ImageEntry> list = (List) data.getSerializableExtra("key_send_multi_images");
                    ArrayList arrayList = new ArrayList();
                    for (ImageEntry path : list) {
                        arrayList.add(Uri.fromFile(new File(path.getPath())));
                    }
                    uriArr2 = (Uri[]) arrayList.toArray(new Uri[0]);
                }
            }
            // Answered even when resultCode is not OK, so the page always gets a reply and the
            // callback is cleared.
            ValueCallback<Uri[]> valueCallback5 = this.filePathCallback2;
            if (valueCallback5 != null) {
                valueCallback5.onReceiveValue(uriArr2);
                this.filePathCallback2 = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // webLogger is read here before any local assignment, so it must already be set when
        // onCreate runs.
        this.webLogger.logPlain("onCreate");
        this.createTimestamp = System.currentTimeMillis();
        // Registration here is paired with removeFragment in onDestroy; the account flag is
        // likewise set here and cleared there.
        FlexoWebRecorder.getInstance().addFragment(this);
        AccountWebLauncher.setAccountFlag(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webLogger.logPlain("onDestroy");
        FlexoWebRecorder.getInstance().removeFragment(this);
        AccountWebLauncher.setAccountFlag(false);
        H5LoadingManager loader = this.loadErrorHandler;
        if (loader != null) {
            loader.onDestroy();
        }
        // barController must be non-null by onDestroy, since its web URL is read without a check
        // to drop any race request still held for that URL.
        RaceRequestManager.getInstance().cleanPreviousRequest(barController.getWebUrl());
        unregisterScreenReceiver();
        // The crash-tracking entry keyed by traceId is only removed when page reload is enabled,
        // the same condition it is tied to in WebViewCrashApm.
        if (WebPageReloadUtil.instance.isReloadEnabled()) {
            WebViewCrashApm.getInstance().removeUrl(this.traceId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks that the view is gone so work finishing after this point can tell the fragment no
        // longer has a view.
        this.pendingRequest = true;
        this.webLogger.logPlain("onDestroyView");
        if (this.uiHandler != null) {
            // Messages 200 and 201 target the view; 201 is the delayed message posted by
            // startPageTimer, and removing both stops them running against a destroyed view.
            this.uiHandler.removeMessages(200);
            this.uiHandler.removeMessages(201);
        }
        if (this.progressBar != null) {
            this.progressBar.stopProgress();
            this.progressBar.setReleased(true);
        }
        PageTimingStats fullscreenPageTimingHelper = this.fullscreenHelper;
        if (fullscreenPageTimingHelper != null) {
            fullscreenPageTimingHelper.release();
        }
        // Page status 2 is reported on view teardown, alongside 1 on view creation, 3 on resume
        // and 4 on pause.
        reportPageStatus(2);
        // isWebInited is static and shared across all instances, so destroying any one view resets
        // it for every fragment.
        isWebInited = false;
        reportLoadFinished();
        ILanmeVanRetryStrategy iLanmeVanRetryStrategy = this.retryStrategy;
        if (iLanmeVanRetryStrategy != null) {
            iLanmeVanRetryStrategy.cancel("AbsBaseFlexWebFragment");
        }
        JSBridge jSBridge = this.jsBridge;
        if (jSBridge != null) {
            jSBridge.destroy();
        }
        MessageDialog messageDialog = this.loadingDialog;
        if (messageDialog != null && messageDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        PageProxyManager pageProxyManager = this.pageTracker;
        if (pageProxyManager != null) {
            // Unregistered with the same hashCode key used by register2 in onViewCreated; the key
            // must match for the entry to be found.
            pageProxyManager.unregister2(hashCode());
        }
        WhiteScreenUtil whiteScreenUtil2 = this.whiteScreenUtil;
        if (whiteScreenUtil2 != null) {
            whiteScreenUtil2.release();
            this.whiteScreenUtil = null;
        }
        if (this.visibilityListener != null) {
            this.visibilityListener = null;
        }
        // The activity can already be detached here, in which case the callbacks are left
        // registered and the field is not cleared.
        if (this.componentCallbacks != null && getActivity() != null) {
            getActivity().unregisterComponentCallbacks(this.componentCallbacks);
            this.componentCallbacks = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Teardown failures are reported rather than thrown so that detach always completes.
        try {
            EventBus.getDefault().unregister(this);
            if (this.lifecycleHelper != null) {
                this.lifecycleHelper.release();
                this.lifecycleHelper = null;
            }
            ApiCacherMgr.getInstance().clearFragment(this);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    @Override
    public void onFragmentInit() {
        super.onFragmentInit();
        this.webLogger.logPlain("onFragmentInit: " + getClass().getSimpleName());
        // fragmentInitTime1 and fragmentInitTime2 use elapsedRealtime and bracket the init work,
        // so their difference is the init duration, unaffected by wall-clock changes.
        this.fragmentInitTime1 = SystemClock.elapsedRealtime();
        this.h5PointTime = new H5PointTime();

        setLoadPresenter(new FlexWebLoadPresenter<>());
        setPresenter(new FlexWebPresenter<>());

        this.loadPresenter.bindView(this);
        this.loadPresenter.restoreState(getArguments());
        getLifecycle().addObserver(this.loadPresenter);
        getLifecycle().addObserver(this.presenter);
        this.createTime = System.currentTimeMillis();
        WebViewStats.markWebViewStart();
        initWebConfig2();
        this.fragmentInitTime2 = SystemClock.elapsedRealtime();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        this.webLogger.logPlain("onFragmentPause");

        if (pageTracker != null) {
            pageTracker.onPageHidden();
        }
        AccountWebLauncher.setAccountFlag(false);
        reportPageStatus(4);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        this.webLogger.logPlain("onFragmentResume");
        AccountWebLauncher.setAccountFlag(true);
        // Passing false checks for a lost render process on every resume; the same check also runs
        // in onResume.
        handleRenderProcessGone(false);
        reportPageStatus(3);
    }

    @Override
    public void onFragmentResumeAfterPause() {
        super.onFragmentResumeAfterPause();
        PageProxyManager pageProxyManager = this.pageTracker;
        if (pageProxyManager != null) {
            pageProxyManager.onPageShown();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onLayerChange() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webLogger.logPlain("onPause");
        reportPageStatus(4);
        AdjustResizeFix adjustResizeFix = this.lifecycleHelper;
        if (adjustResizeFix != null) {
            adjustResizeFix.pause();
        }
        // Whether the host activity is still resumed is only known for MediaActivity; any other
        // host counts as not resumed.
        boolean isActivityResumed = isMediaActivity() ? ((MediaActivity) getActivity()).isActivityResumed() : false;
        PageProxyManager pageProxyManager = this.pageTracker;
        if (pageProxyManager != null) {
            pageProxyManager.onFocusLost(isActivityResumed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webLogger.logPlain("onResume");

        boolean visible = getUserVisibleHint();

        // skipNextResume suppresses one resume report and one page-lifecycle JS call, then resets,
        // so only a single resume is skipped.
        if (this.skipNextResume) {
            this.skipNextResume = false;
        } else {
            reportPageStatus(3);

            // The page is told it became active (status 1) only while the fragment is visible to
            // the user.
            if (visible) {
                loadUrl("javascript:KgWebMobileCall.pageStatusLifeCycle(" + buildStatusJson(1) + ")");
            }
        }
        if (pageTracker != null) {
            pageTracker.onFocusGained();
        }
        AdjustResizeFix adjustResizeFix = this.lifecycleHelper;
        if (adjustResizeFix != null) {
            adjustResizeFix.resume();
        }
        handleRenderProcessGone(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.webLogger.logPlain("onViewCreated");
        this.webLogger.logTagged("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));

        WebView web = getWebView2();
        this.webLogger.logTagged("userAgent", (web == null ? "" : web.getSettings().getUserAgentString()));

        // Size is logged after a post so it is measured once layout has run; read directly here it
        // would usually be zero.
        if (getWebView2() != null) {
            getWebView2().post(new Runnable() {
                @Override
                public void run() {
                    webLogger.logWebViewSize(getWebView2());
                }
            });
        }
        resolveEnterUrl();

        applyStatisticsParams();
        KGLog.logDebugWithPrefix("h5:loading:log", "onViewCreated called");
        if (this.containerLayout == null) {
            this.containerLayout = (LinearLayout) findViewById(R.id.loading_bar);
        }
        if (this.loadingView == null) {
            this.loadingView = (KG11MessageLoadingView) findViewById(R.id.v_loading2);
            if (this.loadingView != null) {
                this.loadingView.setShowMessageDef(true);
            }
        }
        // initScheduler also runs in onActivityCreated; it must have run by here because
        // loadErrorHandler.attach needs uiHandler.
        initScheduler();
        this.loadErrorHandler.attach(this, this.uiHandler, this.flexHelper);
        updateSessionInfo();
        initWhiteScreenTest();
        bindWebViewActiveListener();
        fallbackInit();
        initWebConfig();
        registerScreenReceiver();
        reportPageStatus(1);

        boolean canLoadX5 = X5WebViewLoader.canLoadX5();

        // display mode not set yet: 0 when X5 can be loaded, 1 otherwise
        if (this.displayMode2 == -1) {
            setDisplayMode(canLoadX5 ? 0 : 1);
        }
        // The video helper is only set up when X5 cannot be loaded.
        if (!canLoadX5) {
            initVideoHelper();
        }
        // pageTracker is created per view and released in onDestroyView; pause and resume handlers
        // null-check it because they can run when no view exists.
        this.pageTracker = new PageProxyManager(isLoadProxy(), isMediaActivity());
        this.pageTracker.register2(hashCode());
        PageTimingStats fullscreenPageTimingHelper = this.fullscreenHelper;
        if (fullscreenPageTimingHelper != null) {
            fullscreenPageTimingHelper.markViewCreatedEnd();
        }
        SkinCommonProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.markViewCreatedEnd();
        }
        WebViewUtils.showHttpRiskNotice(this);
    }

    public WebView getWebView2() {
        return this.webView;
    }

    public void prepareWebViewDetach() {
    }

    @Override
    public void performCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.performCreateView(layoutInflater, viewGroup, bundle);
        // A failure to find or attach the WebView crashes debug builds but is only reported in
        // release, so the fragment continues without an attached WebView.
        try {
            WebView webView = (WebView) findViewById(R.id.web_view);
            this.loadPresenter.attachWebView(webView);
        } catch (Exception e) {
            if (KGLog.isDebugEnabled()) {
                throw e;
            }
            KGUncaughtHandler.sendCrashToBugTree(e);
        }
    }

    @Override
    public void goBack2() {
    }

    @Override
    public void setLayoutMode(int i) {
    }

    public WebView getCurrentWebView() {
        return this.webView;
    }

    public void onPageCleanup() {
    }

    public void startPageTimer() {
        // Timing starts only when a load report exists; message 201 fires 2000 ms later, after the
        // start time set here.
        PageLoadInfo pageLoadInfo = this.loadReport;
        if (pageLoadInfo != null) {
            pageLoadInfo.setRendering(true);
            this.loadReport.setSourcePath(getSourcePath());
            this.loadReport.setUrl(this.defaultUrl);
            this.loadReport.setStartTime(SystemClock.elapsedRealtime());
            UIHandler uIHandler = this.uiHandler;
            if (uIHandler != null) {
                uIHandler.sendEmptyMessageDelayed(201, 2000L);
            }
        }
    }

    public void onUrlChanged(String str) {
    }

}
