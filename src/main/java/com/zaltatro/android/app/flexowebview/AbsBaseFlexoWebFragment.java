/*
 * Hosts a web page in a fragment. The load presenter hands over the WebView, and setWebView wires
 * it to the "external" JavaScript interface, this class's web view and chrome clients, and a
 * LibWebBridge. Lifecycle steps run in a set order: onFragmentInit builds the presenters and reads
 * the statistics config, performCreateView attaches the layout's WebView, and onViewCreated
 * resolves the entry url, creates the UI handler and worker, attaches the loading manager and
 * registers receivers; onDestroyView, onDestroy and onDetach release them. The page learns its
 * state through javascript: calls to KgWebMobileCall (page status 1 view created, 2 view
 * destroyed, 3 shown, 4 hidden). Load outcomes go into one shared PageLoadInfo report that the
 * clients, the UI handler and the render-crash path all update, while a UI handler and a worker,
 * both holding the fragment weakly, drive the creeping progress bar, file-chooser results, delayed
 * HTML-error checks and the load timeout.
 */
package com.zaltatro.android.app.flexowebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.AppState;
import app.dialog2.MessageDialog;
import h5.H5EntryInfo;
import app.loadinfo.PageLoadInfo;
import app.model6.PlaceholderData;
import app.model6.TimeRangeInfo;
import app.picker.MediaType;
import app.picker.OptionsCreatorFactory;
import app.proxy2.PageProxyManager;
import userdata.SslExemptionChecker;
import app.webstat.PageTimingStats;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.android.h5.WhiteScreenUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.base.MainTabSelectedEvent;
import com.zaltatro.common.base.SecondaryTabSelectedEvent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.network.retry.ILanmeVanRetryStrategy;
import com.zaltatro.common.network.retry.LanmeVanRetryStrategy;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.AdjustResizeFix;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.widget.KG11MessageLoadingView;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import java.util.List;
import com.lordaren.lib_webbridge.LibWebBridge;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.core.IFragmentWebProxyProvider;

import rx.functions.Action1;
import android.content.IntentFilter;
import android.content.res.Configuration;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.ssr.WebUrlHeader;
import com.tencent.qqmusic.sword.SwordProxyResult;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import app.loadinfo.LoadInfoManager;
import apm.report.ApmReporter;
import app.http.HttpResultHelper;
import config3.ConfigManager2;
import app.page3.DeviceInfo2;
import mapping2.MappingConfig;
import app.AppContext;
import android.os.Build;
import android.os.Message;
import com.zaltatro.common.datacollect.util.WebPageReloadUtil;
import com.zaltatro.common.datacollect.util.WebViewCrashApm;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.entryChecker.RaceRequest;
import com.zaltatro.common.web.entryChecker.RaceRequestManager;
import com.zaltatro.common.widget.BaseWebView;
import com.zaltatro.common.widget.KG11ToastLoadingView;
import app.webstat.WebViewStats;
import app.webstat.X5WebViewLoader;
import android.content.ClipData;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.common.web.apicacher.ApiCacherMgr;
import com.zaltatro.crash.KGUncaughtHandler;
import app.util6.AccountWebLauncher;
import java.io.File;
import android.webkit.JavascriptInterface;
import com.zaltatro.common.datacollect.view.web.DataCollectWebExternal;
import com.zaltatro.common.datacollect.view.web.DataCollectWebViewClient;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import java.lang.ref.WeakReference;
import pageinfo.PageInfo;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.zaltatro.android.app.flexowebview.FlexoWebArgsParser.FlexoWebConfig;
import com.zaltatro.android.common.utils.OnPermissionCallback;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.utils.ImageUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import flexweb.FlexWebHelper;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.adapter.PermissionRequester;
import app.web.SafeWebChromeClient;
import app.util2.StringUtil;
import android.annotation.TargetApi;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.web.WebSafeUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import java.util.Map;

/**
 * Abstract base for web page fragments: subclasses supply resetLoadState, prepareLoad,
 * showErrorView, onPageReady and getFragmentClass, and may override the empty or constant hooks
 * below (resolveUrl, isLoadProxy, isNewYellowPage, isEntryCheckEnabled, createWebViewClient and
 * others). The lint suppression covers turning JavaScript on for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment implements IKugouTingWebCallback,
        IKGFlexWebFragment, IFlexContract.IView, IFragmentWebProxyProvider {

    public static boolean sharedWebFlag;
    /**
     * Background worker made by initScheduler: instruction 1 is the load timeout armed in
     * onPageStarted, and instruction 2 turns multi-select clip data into file uris off the main
     * thread.
     */
    private WorkScheduler workScheduler;
    /**
     * Main-thread handler made by initScheduler; hideLoadingView, resetProgress,
     * finishVirtualProgress and the web view client use it without a null check, so initScheduler
     * must have run before a load starts.
     */
    private UIHandler uiHandler;
    /**
     * Gives a retry url for a failed url (resolveAckUrl) or the parameter to add to a followed url
     * (resolveAckParam); an empty retry url means no retry. onDestroyView cancels its work under
     * the fragment's log tag.
     */
    private ILanmeVanRetryStrategy retryStrategy = new LanmeVanRetryStrategy();
    protected FlexoWebChromeClient webChromeClient;
    protected JSBridge jsBridge;
    protected OnWebViewListener webViewListener;
    /**
     * Registered with the activity only when the white-screen test runs, so that trimming memory
     * can release the tester; onDestroyView unregisters and clears it.
     */
    private ComponentCallbacks2 componentCallbacks;
    /**
     * The status reportPageStatus sent last: 1 view created, 2 view destroyed, 3 resumed or shown,
     * 4 paused or hidden.
     */
    public int displayMode;
    private PageProxyManager pageProxyManager;
    /**
     * Set by onRenderProcessGone and cleared by the next onActive; while it is set, each
     * reportRenderProcessGone call fails the load report again when there is one.
     */
    protected WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail;
    private boolean renderGoneReported;
    private boolean webViewPaused;
    public int[] gestureRange;
    private Action1<Boolean> flowSubscriber;
    protected String pageTitle;
    protected String pageSource;
    /**
     * The SSL error dialog; showSslError builds a new one only when none is showing, so repeated
     * SSL errors share one dialog on screen.
     */
    private MessageDialog sslErrorDialog;
    /**
     * Target of notifyPageStarted, notifyPageCommitted and onPageFinished2; each of those does
     * nothing while it is null.
     */
    private IWebViewCallBack webViewCallBack;
    protected int pageType;
    /**
     * The same config object as flexoWebConfig, since setPageInfo sets both. checkHtmlError,
     * onDestroy, onProgressChanged and exitFullScreen read it without a null check, so setPageInfo
     * must run before them.
     */
    protected FlexoWebArgsParser.FlexoWebConfig barController;
    protected IFlexContract.IPresenter<IFlexContract.IView> presenter;
    /**
     * Created in onFragmentInit and restored there from the arguments; performCreateView hands it
     * the layout's WebView.
     */
    protected IFlexContract.IFlexWebLoadPresenter<IFlexContract.IView> loadPresenter;
    protected LinearLayout contentLayout;
    protected KG11MessageLoadingView loadingView;
    protected KGProgressDialog progressDialog;
    /**
     * Single-file chooser callback stored by openFileChooser; onActivityResult answers it for
     * request codes 101 and 103 and then drops it.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    /**
     * True from onWebViewCreated until the render process is gone; onPermissionRequest denies
     * every request while it is false.
     */
    protected boolean webViewReady;
    private AdjustResizeFix adjustResizeFix;
    protected WhiteScreenUtil whiteScreenUtil;
    protected String originalUrl;
    protected H5EntryInfo entryInfo;
    protected WebView webView;
    public View contentView;
    private boolean statusBarApplied;
    protected View errorView;
    protected KGFelxoWebLayout webLayout;
    private FlexWebViewClient webViewClient;
    protected JavaWebExternal javaWebExternal;
    /** The web bridge of the page's plug-ins, made with the page's WebView and released with the page. */
    protected LibWebBridge libWebBridge;
    protected SkinCommonProgressBar progressBar;
    protected String currentUrl;
    private String startedUrl;
    private final String logTag;
    protected boolean initialized;
    public WebLogger webLogger;
    public PageTimingStats pageTimingStats;
    public FlexoWebStatus webStatus;
    protected boolean autoLoad;
    /**
     * 进入此界面时的网页网址
     */
    protected String defaultUrl;
    /**
     * The Referer last sent with a pay-list url that was not the fixed-Referer page kind.
     */
    private String referrerUrl;
    protected String callbackName;
    private int loadErrorCount;
    /**
     * Real progress last taken from onProgressChanged; hideLoadingView resets it to 0, and
     * onPageStarted starts the hidden-bar timer only while it is 0.
     */
    private int lastProgress;
    private boolean loadFinished;
    private boolean loadFailed;
    private boolean destroyed;
    /**
     * The last http(s) url onPageStarted saw.
     */
    private volatile String jsCallbackUrl;
    private boolean reloadPending;
    private FlexoLoadRecorder loadRecorder;
    protected boolean pageLoaded;
    private boolean firstResume;
    private boolean visibleToUser;
    private boolean presentersRegistered;
    private boolean keyboardShown;
    /**
     * Swipe-back excluded rect: the CountRatioPair event sets it to the full screen or to a top
     * band, and the scroll handlers move its bottom up as the page scrolls.
     */
    private Rect slideRect;
    /**
     * Copy of slideRect as the event last set it, so the scroll handlers subtract the scroll
     * offset from the unscrolled bottom and not from an already moved one.
     */
    private Rect contentRect;
    /**
     * Only while it is 0 does onWebScrollChanged move the swipe-back band with the scroll.
     */
    protected int scrollState;
    protected boolean showProgress;
    /**
     * Created and registered in onViewCreated, unregistered and cleared in onDestroy.
     */
    ScreenStatusReceiver screenReceiver;
    private int lastOrientation;
    private boolean showLoading;
    private boolean loadTimedOut;
    private long loadingDelay;
    private boolean hasReported;
    private boolean canGoBack;
    private final int firstStatusType;
    private final int secondStatusType;
    private int retryCount;
    public boolean isFullScreen;
    protected int statusBarHeight;
    protected int minSdkVersion;
    protected int topOffset;
    private boolean ackReceived;
    private long pageStartTime;
    private long pageFinishTime;
    private long createTime;
    private long resumeTime;
    protected boolean isLoadJs;
    protected String sourceTag;
    protected boolean renderProcessGone;
    private boolean pageShown;
    private boolean canSlideExit;
    private boolean fullScreenApplied;
    private boolean receiverRegistered;
    /**
     * 1 or 2: the position sent with the last main-tab event (2 when the left menu is current),
     * resent unchanged with the secondary-tab event.
     */
    private int sidebarStatus;

    /**
     * Dismissed in onDestroyView when still showing.
     */
    private MessageDialog loadingDialog;
    protected LinearLayout containerLayout;
    /**
     * Multi-file chooser callback stored by onShowFileChooser; answered for request codes 102 and
     * 104 or by UI message 1, then dropped.
     */
    private ValueCallback<Uri[]> filePathCallback2;
    /**
     * Timing helper for the new yellow statistics, made by initStatisticsConfig only for such
     * pages or when the config forces it, so each use checks it for null.
     */
    protected PageTimingStats fullscreenHelper;
    /**
     * Load report of the current page, built by initStatisticsConfig only when isInitialized() is
     * true; each method that writes to it checks it for null first, so without it the reporting
     * calls do nothing.
     */
    private PageLoadInfo loadReport;
    /**
     * From the config's "red" value (1 turns it on); gates onActive's report handling and
     * onH5RedWarn.
     */
    private boolean redReportEnabled;
    protected String currentUrl3;
    /**
     * The url checkHtmlError last ran its script for; a second check of the same url is skipped.
     */
    private String lastCheckedUrl;
    /** The page's load entry: the loading manager keeps it (with the url from the page config) from onViewCreated. */
    public H5EntryInfo flexHelper = new H5EntryInfo();
    /**
     * Receives the page's start, progress, finish and url-override callbacks and UI messages 100
     * to 103; when its onProgressChanged or onPageFinished returns true, the client's own handling
     * of that callback stops there.
     */
    public H5LoadingManager loadErrorHandler = new H5LoadingManager();
    /**
     * Url of the last page start or finish; the white-screen report falls back to defaultUrl while
     * it is empty.
     */
    protected String activeUrl;
    /**
     * Number of render-process losses the web view client has seen.
     */
    private int loadCount;
    private boolean loadedFlag;
    private boolean firstPageLoaded;
    private boolean pageFinished;
    private Rect visibleRect;
    private boolean errorPageShown;
    /**
     * From needShowConfig (1 turns it on): lets a failed url switch the page to its error view
     * when progress reaches 100, and lets an HTTP error record the failed url.
     */
    private boolean showConfigEnabled;
    /**
     * Delay in ms from progress 100 to the HTML error check (config default 1500); 0 or less runs
     * the check at once.
     */
    private long errorHtmlDelay;
    /**
     * From needErrorHtmlSwitch (1 turns it on); one of the two switches onProgressChanged needs
     * before it schedules the HTML check.
     */
    private boolean errorHtmlSwitch;
    /**
     * Second switch for the HTML error check; checkHtmlError and its script callback both do
     * nothing while it is false.
     */
    private boolean htmlErrorCheckEnabled;
    protected int crashRetryVer;
    /**
     * Crash retry count from the config, default 2; a value below 0 or above 2 becomes 2, so it
     * stays within 0 to 2.
     */
    protected int crashRetryCount;
    /**
     * Set true by onActive; refreshOnRevisit refreshes only while it is true.
     */
    private boolean pageVisible;
    private long createTimestamp;
    private long fragmentInitTime1;
    private long fragmentInitTime2;
    /**
     * From the "key_reloadweb" argument; tags the load report and the timing holders with
     * "RELOADWEB".
     */
    protected boolean reloadWeb;
    protected H5PointTime h5PointTime;
    /**
     * 1 and 3 are the special display modes in which a render crash gets the recovery hook and an
     * immediate report.
     */
    public int webViewMode;
    private IWebViewCallBack mWebViewCallBack;
    protected int errorCode;
    protected FlexoWebArgsParser.FlexoWebConfig flexoWebConfig;
    protected IFlexContract.IPresenter<IFlexContract.IView> flexPresenter;
    protected LinearLayout loadingLayout;
    protected String errorUrl;
    protected PageTimingStats timingStats;
    public View rootView;
    private String tag;
    protected boolean hasRetried;
    public H5EntryInfo h5EntryInfo;
    /**
     * Loading manager that loadUrlWithEntryChecker tells about a failed race request; it is not
     * null-checked there.
     */
    public H5LoadingManager loadingManager;
    protected String webUrl;
    /**
     * Creeping progress driven by messages 2 and 3, kept apart from real progress so that the bar
     * takes the larger of the two and does not move back.
     */
    private int currentProgress;
    private int targetProgress;
    /**
     * fallbackInit configures the WebView only while this is false.
     */
    private boolean webViewInitialized;
    private FlexoWebState webState;
    /**
     * Set by onActive while red reports are on; once set, real progress in onProgressChanged only
     * stops the creeping messages instead of driving the bar.
     */
    protected boolean loadStarted;
    private int lastStatus;
    private boolean urlOverridden;
    private String finishedUrl;
    private boolean paused;
    private Rect excludeRect;
    /**
     * shouldUseHardwareFallback allows the fallback only while this is at most 2.
     */
    private int renderRetryTimes;
    public boolean isCrashed;
    /**
     * State sent to the timing stats and the progress bar on each onActive: 0 is turned into 2
     * there, and onActive sets it back to 0 at its end.
     */
    protected int crashRetryState;
    protected int minHardwareSdk;
    protected int hardwareMode;
    /**
     * Hash code of the active BaseWebView, the key under which WebViewCrashApm keeps the page url;
     * releaseTrace and onDestroy remove that entry.
     */
    protected String traceId;
    protected boolean retryEnabled;
    private boolean preloaded;
    private boolean errorState;
    /**
     * While true, adjustProgressVisibility turns any visibility into GONE.
     */
    private boolean hideProgressBar;
    public static boolean isWebInited = false;
    /**
     * Url of the last failed main-frame load; non-empty means the page is in a failed state, and
     * onPageStarted, onProgressChanged and onPageFinished branch on it.
     */
    protected String currentUrl2;
    protected boolean mainFrameLoaded;
    private Action1<Boolean> visibilityListener;
    private boolean initialized2;
    private boolean pendingRequest;
    private int displayMode2 = -1;
    /**
     * Tracks the page's show, hide and focus; created and registered under hashCode() in
     * onViewCreated and unregistered under the same key in onDestroyView.
     */
    private PageProxyManager pageTracker;
    private boolean errorPending;
    /**
     * Resize helper paused in onPause, resumed in onResume and released in onDetach.
     */
    private AdjustResizeFix lifecycleHelper;
    private boolean hasPendingLoad;
    /**
     * Makes onResume skip its status reports once; onResume clears it.
     */
    private boolean skipNextResume;
   protected int lastScrollY;
   public PageInfo pageInfo;
   /**
    * Url every reporting method writes onto the load report.
    */
   protected String pageUrl;
   private boolean loadAborted;
   private boolean skipNextVisibleHint;
   private int screenHeight;
   /**
    * Revisit count; onRevisit adds one only on the first revisit after an entry.
    */
   private int revisitCount;
   public boolean isRevisit;
   protected int enterCount;
   private boolean lastVisibleHint;
	protected View contentView2;
	protected boolean hasErrorPage;
	protected boolean needsReload;

	protected FlexoWebChromeClient chromeClient;
	private boolean hasSubWeb, takePicture;
	public FlexWebHelper webHelper;
    protected boolean fromCache;
    /**
     * While non-empty, shouldOverrideUrlLoading leaves http urls outside the pay list for the
     * WebView to load.
     */
    protected String pendingUrl;
    private int lastWidth;
    private boolean errorState2;
    private volatile String lastErrorUrl;
    private int initialHeight;

    /**
     * Sets the starting values; the field initializers (retryStrategy, flexHelper,
     * loadErrorHandler, ignoredViews, historyDelegate) run before this body. The logger is keyed
     * by hashCode() and the timing stats by the page id DeviceInfo2 gives this fragment.
     */
    public AbsBaseFlexoWebFragment() {
        logTag = "AbsBaseFlexWebFragment";
        initialized = false;
        webLogger = new WebLogger("[H5]", hashCode());
        pageTimingStats = new PageTimingStats(DeviceInfo2.pageIdOfFragment(this));
        webStatus = new FlexoWebStatus();
        autoLoad = true;
        defaultUrl = "";
        referrerUrl = "";
        callbackName = "";
        loadErrorCount = 0;
        lastProgress = 0;
        loadFinished = false;
        loadFailed = false;
        destroyed = false;
        jsCallbackUrl = null;
        reloadPending = false;
        loadRecorder = new FlexoLoadRecorder();
        pageLoaded = false;
        firstResume = true;
        visibleToUser = true;
        presentersRegistered = false;
        keyboardShown = false;
        slideRect = new Rect();
        contentRect = new Rect();
        scrollState = 0;
        showProgress = true;
        screenReceiver = null;
        lastOrientation = -1;
        showLoading = true;
        loadTimedOut = false;
        loadingDelay = 1500L;
        hasReported = false;
        canGoBack = true;
        firstStatusType = 1;
        secondStatusType = 2;
        retryCount = 0;
        isFullScreen = false;
        statusBarHeight = 0;
        minSdkVersion = 29;
        topOffset = 0;
        ackReceived = false;
        pageStartTime = 0L;
        pageFinishTime = 0L;
        createTime = 0L;
        resumeTime = 0L;
        isLoadJs = false;
        sourceTag = "";
        renderProcessGone = false;
        pageShown = false;
        canSlideExit = true;
        fullScreenApplied = false;
        receiverRegistered = false;
        sidebarStatus = 1;
    }

    /**
     * Binds the presenters on attach; registerPresenters keeps a flag, so whichever attach
     * overload runs second finds them already bound.
     */
    @Override
    public void onAttach(Context context) {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // proxy takes the call and the rest of the method is skipped; most methods below open with
        // the same guard, and those with a result then return the proxy's result.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 13645111302664L).isSupported)
            return;
        super.onAttach(context);
        registerPresenters();
    }

    /**
     * Sticky subscription for the swipe-exit flag: EventBus also delivers the last such event
     * posted before registration, so a page attached later still gets the current flag. A null
     * event changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 13846974768143L).isSupported)
            return;
        if (event == null) {
            return;
        }
        canSlideExit = event.flag;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onEventMainThread: canSlideExit=" + canSlideExit);
        }
        if (getDelegate() != null) {//实时设置是否可侧滑
            getDelegate().setFragmentSlidingEnabled((AbsFrameworkFragment) getFrameworkFragment(), canSlideExit);
        }
    }

    /**
     * Registers this fragment on the EventBus with its class loader and the base class name; a
     * failure is reported rather than thrown, and onDetach unregisters.
     */
    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 13769665355789L).isSupported)
            return;
        super.onAttach(activity);
        registerPresenters();
        try {
            EventBus.getDefault().register(getClass().getClassLoader(), AbsBaseFlexoWebFragment.class.getName(), this);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * Sets the swipe-back zone from the event's count: 0 covers the whole screen (or ignores the
     * WebView), 1 limits it to a top band, 2 removes it; other counts change nothing. Nothing
     * happens before contentView exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CountRatioPair event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 13855564703241L).isSupported)
            return;
        if (contentView == null) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("yabin", "KGImmersionWebFragment-->onEventMainThread,swipeBackState=" + event.getCount());
        }
        switch (event.getCount()) {
            case 0:
                if (getActivity() instanceof KGSwipeBackActivity) {
                    slideRect.set(0, 0, this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels);
                    contentRect.set(slideRect);
                    applySwipeBackRect(this.slideRect);
                } else {
                    //将WebView加入侧滑忽略列表
                    addIgnoredView(webView);
                }
                break;
            case 1:
                if (getActivity() instanceof KGSwipeBackActivity) {
                    // The band defaults to a third of the screen height, e.g. 640 px on a 1920 px
                    // tall display; a positive ratio replaces it with the ratio in dp plus the
                    // status bar and title bar heights.
                    int slidingHeight = this.getResources().getDisplayMetrics().heightPixels / 3;
                    if (event.getRatio() > 0) {
                        slidingHeight = SystemUtils.dip2px(getContext(), (float) event.getRatio()) + (SystemUtils.getStatusBarHeight(AppState.getContext()) + (int) getContext().getResources().getDimension(R.dimen.common_title_bar_height));
                    }
                    this.slideRect.set(0, 0, this.getResources().getDisplayMetrics().widthPixels, slidingHeight);
                    this.contentRect.set(slideRect);
                    applySwipeBackRect(this.slideRect);
                } else {
                    // Outside a swipe-back activity the WebView is no longer ignored; the content
                    // view is resized to the band height and ignored in its place.
                    removeIgnoredView(webView);

                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    if (event.getRatio() > 0) {
                        layoutParams.height = SystemUtils.dip2px(getContext(), (float) event.getRatio());
                    } else {
                        layoutParams.height = this.getResources().getDisplayMetrics().heightPixels / 3;
                    }
                    contentView.setLayoutParams(layoutParams);

                    addIgnoredView(contentView);
                }
                break;
            case 2:
                if (getActivity() instanceof KGSwipeBackActivity) {
                    ((KGSwipeBackActivity) getActivity()).removeExcludedRect(this.slideRect);
                } else {
                    removeIgnoredView(contentView);
                    removeIgnoredView(webView);
                }
                break;
        }
    }

    /**
     * 通知页面关闭顶部状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceholderData event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 14173392287755L).isSupported)
            return;
        // The script passes through resolveUrl, which returns it unchanged unless a subclass
        // overrides it; a loadUrl failure is reported, not thrown.
        if (webView != null) {
            try {
                webView.loadUrl(resolveUrl("javascript:KgWebMobileCall.closeTopStatus()"));
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * 记录当前页面对应离线包的查询与下载耗时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeRangeInfo event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 14181982222349L).isSupported)
            return;
        if (getArguments() == null || event == null) {
            return;
        }
        // Times are copied only when the cache key from the arguments is non-empty and equals the
        // event's title, so events for other pages' offline packages are ignored; the event's
        // last-modified and create times fill the download start and end.
        String cacheKey = FlexWebCache.getCacheKey(getArguments());
        DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "H5PointTimeEvent key: " + cacheKey);
        if (!TextUtils.isEmpty(cacheKey) && TextUtils.equals(cacheKey, event.getTitle())) {
            if (h5PointTime != null) {
                h5PointTime.setOfflinePkgQueryStartTime(event.getStartTime());
                h5PointTime.setOfflinePkgQueryEndTime(event.getEndTime());
                h5PointTime.setOfflinePkgDownLoadStartTime(event.getLastModified());
                h5PointTime.setOfflinePkgDownLoadEndTime(event.getCreateTime());
            }
        }
    }

    /**
     * 当前是否已展示在应用主侧边栏场景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainTabSelectedEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 14186277189646L).isSupported)
            return;
        if (webView != null) {
            // Position 2 is sent when the left menu is current, 1 otherwise, e.g.
            // {"status":2,"position":2}; the position is kept in sidebarStatus for the
            // secondary-tab event.
            int options = 1;
            if (isLeftMenuOpen())
                options = 2;
            sidebarStatus = options;
            webView.loadUrl("javascript:KgWebMobileCall.sidebarStatus(" + buildPageStatusJson(2, options) + ")");
        }
    }

    /**
     * 当前是否已展示在应用主侧边栏场景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SecondaryTabSelectedEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 14190572156943L).isSupported)
            return;
        if (webView != null) {
            // Status 1 with the stored position, e.g. {"status":1,"position":1} before any
            // main-tab event has arrived.
            webView.loadUrl("javascript:KgWebMobileCall.sidebarStatus(" + buildPageStatusJson(1, sidebarStatus) + ")");
        }
    }

    /**
     * Hides the progress bar and stops both creeping-progress messages; resetting lastProgress to
     * 0 lets the next onPageStarted start the hidden-bar timer again. uiHandler must exist
     * whenever the bar does.
     */
    private void hideLoadingView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14139032548875L).isSupported)
            return;
        if (progressBar != null) {
            lastProgress = 0;
            progressBar.setVisibility(View.GONE);
            uiHandler.removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
            uiHandler.removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_END);
        }
    }

    /**
     * Told by the web view client's onPageFinished once the loading manager has let the callback
     * through, before non-http urls return.
     */
    public interface OnWebViewListener {

        void onPageFinished();
    }

    /**
     * Shows one blocking dialog for an SSL error on the UI thread; it is skipped while the pending
     * flag is set, when the activity is gone or finishing, or when the dialog is already showing.
     */
    @Override
    public void showSslError(final String url, final SslError sslError) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(url, sslError, this, 14070313071115L).isSupported)
            return;
        runOnUITread(new Runnable() {
            public void run() {

                if (isRequestPending(AbsBaseFlexoWebFragment.this)) {
                    return;
                }
                final Activity activity = AbsBaseFlexoWebFragment.this.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (getPageSession(AbsBaseFlexoWebFragment.this) != null && getPageSession(AbsBaseFlexoWebFragment.this).isShowing()) {
                    return;
                }
                setPageSessionHolder(AbsBaseFlexoWebFragment.this, new MessageDialog(AbsBaseFlexoWebFragment.this.getActivity(),
                        new DialogInfoBean("BI-87"))
                );
                getPageSession(AbsBaseFlexoWebFragment.this).setTitleVisible(false);
                // Both times are in seconds: e.g. server 1,000,000 and local 1,100,000 differ by
                // 100,000, more than 86,400, so primary errors 0, 1 and 4 get the clock message
                // with a settings button.
                long timeFromServer = SystemUtils.getServerTime() / 1000;
                long timeFromLocal = System.currentTimeMillis() / 1000;
                // 本地时间与服务器时间相差超过一天，视为设备系统时间被修改
                boolean changeTimeByClient = Math.abs(timeFromLocal - timeFromServer) > 86400L;
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("AbsBaseFlexWebFragment", " run: resetLoadUrl timeFromServer :" + timeFromServer + " timeFromLocal " + timeFromLocal + " diff " + Math.abs(timeFromLocal - timeFromServer) + " changeTimeByClient " + changeTimeByClient);
                }
                // Any other primary error, or a clock within a day of the server's, gets the
                // network message with only the negative button.
                int errorCode = sslError.getPrimaryError();
                if (changeTimeByClient &&
                        (errorCode == 0 || errorCode == 1 || errorCode == 4)) {
                    getPageSession(AbsBaseFlexoWebFragment.this).setMessageText("安全证书存在问题（可能由于设备系统时间不正确导致，请先校准设备系统时间）");
                    getPageSession(AbsBaseFlexoWebFragment.this).setNegativeHint("取消");
                    getPageSession(AbsBaseFlexoWebFragment.this).setPositiveHint("设置时间");
                } else {
                    getPageSession(AbsBaseFlexoWebFragment.this).setMessageText("网络异常无法购买，请切换网络后重试");
                    getPageSession(AbsBaseFlexoWebFragment.this).setNegativeHint("取消");
                    getPageSession(AbsBaseFlexoWebFragment.this).setButtonMode(0);
                }

                // Neither an outside touch nor back closes the dialog, so the user must pick a
                // button.
                getPageSession(AbsBaseFlexoWebFragment.this).setCanceledOnTouchOutside(false);
                getPageSession(AbsBaseFlexoWebFragment.this).setCancelable(false);
                getPageSession(AbsBaseFlexoWebFragment.this).setOnDialogClickListener(new OnPopDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // The close is posted 500 ms later, after the date settings screen below
                        // has been started; in a MediaActivity only this fragment finishes, in
                        // other activities the activity does.
                        getUiHandler(AbsBaseFlexoWebFragment.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity instanceof MediaActivity) {
                                    finish();
                                } else {
                                    activity.finish();
                                }
                            }
                        }, 500);
                        if (getPageSession(AbsBaseFlexoWebFragment.this) != null) {
                            getPageSession(AbsBaseFlexoWebFragment.this).sendStatistic(0);
                        }

                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                        AbsBaseFlexoWebFragment.this.startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13417478032395L).isSupported)
                            return;
                        if (getPageSession(AbsBaseFlexoWebFragment.this) != null) {
                            getPageSession(AbsBaseFlexoWebFragment.this).sendStatistic(1);
                        }

                        // The page stays open for urls SslErrorHelper keeps after close or that
                        // SslExemptionChecker exempts for this error; otherwise it closes as on
                        // the positive path.
                        if (SslErrorHelper.isStayAfterCloseUrl(url) || SslExemptionChecker.isExempt(url, sslError)) {
                            return;
                        }

                        if (activity instanceof MediaActivity) {
                            finish();
                        } else {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onOptionClick(PopDialogOptions popDialogOptions) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(popDialogOptions, this, 13413183065098L).isSupported)
                            return;
                    }
                });
                getPageSession(AbsBaseFlexoWebFragment.this).show();

            }
        });
    }

    /**
     * Sets defaultUrl from the config: its web url, or, when that is empty and both the web info's
     * url and package path are set, "<url>&path=<path>", e.g. "u?a=1" and "p" give "u?a=1&path=p";
     * without a config it stays "".
     */
    private void resolveEnterUrl() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13657996204555L).isSupported)
            return;
        String url = "";
        if (barController != null) {
            url = barController.getWebUrl();

            if (TextUtils.isEmpty(barController.getWebUrl())) {
                if (barController.getWebInfo() != null) {
                    if (!TextUtils.isEmpty(barController.getWebInfo().getUrl()) && !TextUtils.isEmpty(barController.getWebInfo().getPkgPath())) {
                        url = String.format("%s&path=%s", barController.getWebInfo().getUrl(), barController.getWebInfo().getPkgPath());
                    }
                }
            }
        }
        defaultUrl = url;
        webLogger.setPageUrl(defaultUrl);
        if (DebugLog.isDebugEnabled())
            DebugLog.logDebugWithPrefix("H5YellowStatisticsUtil", "mEnterURL: " + defaultUrl);
    }

    private void chooseFile(boolean isAlbumPage, List<String> acceptTypes, boolean multiSelect) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(isAlbumPage, acceptTypes, multiSelect, this, 14164802353161L).isSupported)
            return;
        /* 有可识别的媒体类型时使用图库选取 */
        List<MediaType> selection = parseCookieList(acceptTypes);
        if (selection.isEmpty()) {
            /* 否则使用系统文件选择器（结果在回调中处理） */
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String fileType = "*/*";
            if (acceptTypes != null && acceptTypes.size() == 1) {
                fileType = acceptTypes.get(0);
            }
            intent.setType(fileType);
            try {
                if (isAlbumPage) {
                    startActivityForResult(intent, 101);
                } else if (multiSelect) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 102);
                } else {
                    startActivityForResult(intent, 102);
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        } else {
            if (isAlbumPage) {
                OptionsCreatorFactory.forFragment(this).withSelection(selection).startForResult(103);
            } else if (multiSelect) {
                OptionsCreatorFactory.forFragment(this).withSelection(selection).withMultiSelect().startForResult(104);
            } else {
                OptionsCreatorFactory.forFragment(this).withSelection(selection).startForResult(104);
            }
        }
    }

    /**
     * Binds the view to both presenters and adds the presenter as a lifecycle observer, once per
     * fragment, whichever attach overload runs first.
     */
    private void registerPresenters() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13649406269961L).isSupported)
            return;
        if (!presentersRegistered) {
            presentersRegistered = true;
            presenter.bindView(this);
            loadPresenter.bindView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    /**
     * Tells the page when the screen locks or unlocks, calling lockScreenStatus with true on
     * screen off and false on screen on.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {

        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 13584981759498L).isSupported)
                return;
            if (SCREEN_ON.equals(intent.getAction())) {
                loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:false})");
            } else if (SCREEN_OFF.equals(intent.getAction())) {
                loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:true})");
            }
        }
    }


    /**
     * Reads the statistics switches from one JSON config string. A missing key gives its default;
     * text that is not valid JSON leaves the locals at their defaults and the delay, crash version
     * and crash count fields as they were. E.g. {"needCrashRetry":5} gives crashRetryCount 2, and
     * {"red":0} turns red reports off.
     */
    private void initStatisticsConfig() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13662291171852L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5YellowStatisticsUtil", "fragmentInitTime1: " + fragmentInitTime1);
            DebugLog.logDebugWithPrefix("H5YellowStatisticsUtil", "fragmentInitTime2: " + fragmentInitTime2);
        }

        int newYellow = 1;
        int needShowConfig = 0;
        int needErrorHtmlSwitch = 0;
        int oldYellow = 1;
        int red = 1;
        try {
            String config = ConfigManager2.getInstance().getString(CommonConfigKeys.needShowConfig);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "listen_otherparam_need_show_config: " + config);
            }
            JSONObject json = new JSONObject(config);
            newYellow = json.optInt("newYellow", 1);
            oldYellow = json.optInt("oldYellow", 1);
            red = json.optInt("red", 1);
            needShowConfig = json.optInt("needShowConfig", 0);
            needErrorHtmlSwitch = json.optInt("needErrorHtmlSwitch", 0);
            errorHtmlDelay = json.optInt("needErrorHtmlDelay", 1500);
            crashRetryVer = json.optInt("needCrashRetryVer", 29);
            int crashRetry = json.optInt("needCrashRetry", 2);
            crashRetryCount = crashRetry;
            if (crashRetry < 0 || crashRetry > 2) {
                crashRetryCount = 2;
            }
        } catch (JSONException e) {
            // 配置解析失败时沿用默认值
        }

        // The new-yellow helper is made for a new yellow page when newYellow is 1, or whenever the
        // config forces it; the static old-yellow flag is on only for a page that is neither, with
        // oldYellow 1.
        boolean forceNewYellow = barController != null && barController.getNewYellowStyle();
        PageTimingStats.showOldYellow = !isNewYellowPage() && oldYellow == 1 && !forceNewYellow;
        if (isNewYellowPage() && newYellow == 1 || forceNewYellow) {
            fullscreenHelper = new PageTimingStats(DeviceInfo2.pageIdOfFragment(this));
        }
        redReportEnabled = red == 1;
        reloadWeb = getArguments() != null && getArguments().getBoolean("key_reloadweb");
        // The load report exists only for an initialized page; its view-init phase starts here and
        // ends in updateSessionInfo.
        if (isInitialized()) {
            loadReport = LoadInfoManager.newBuilder().buildPageLoadInfo();
            loadReport.startViewInit();
            if (reloadWeb) {
                loadReport.setTag("RELOADWEB");
            }
        }
        showConfigEnabled = needShowConfig == 1;
        errorHtmlSwitch = needErrorHtmlSwitch == 1;
        if (webLogger != null && reloadWeb) {
            webLogger.logWithTag("onRenderProcessGone", "isReloadWeb");
        }
    }

    /**
     * Puts the page back to its state before a load; each page class does this its own way.
     */
    public abstract void resetLoadState();

    protected String getPageSource() {
        return pageSource;
    }

    /**
     * Static accessors and setters through which the nested handlers, worker and clients reach
     * this fragment's private state.
     */
    static UIHandler getUiHandler(AbsBaseFlexoWebFragment fragment) {
        return fragment.uiHandler;
    }

    static WorkScheduler getWorkScheduler(AbsBaseFlexoWebFragment fragment) {
        return fragment.workScheduler;
    }

    static ILanmeVanRetryStrategy getRetryStrategy(AbsBaseFlexoWebFragment fragment) {
        return fragment.retryStrategy;
    }

    static MessageDialog getPageSession(AbsBaseFlexoWebFragment fragment) {
        return fragment.sslErrorDialog;
    }

    static void setPageSessionHolder(AbsBaseFlexoWebFragment fragment, MessageDialog dialog) {
        fragment.sslErrorDialog = dialog;
    }

    static int getCrashRetryCount(AbsBaseFlexoWebFragment fragment) {
        return fragment.crashRetryCount;
    }

    /** Keeps the WebView's back history free of redirect hops. */
    private final WebViewHistoryDelegate historyDelegate = new WebViewHistoryDelegate();

    /**
     * Returns the history delegate that the web view client feeds with redirects, visited-history
     * updates and finished pages.
     */
    static WebViewHistoryDelegate getPageConfig(AbsBaseFlexoWebFragment fragment) {
        return fragment.historyDelegate;
    }

    static boolean isLoadStarted(AbsBaseFlexoWebFragment fragment) {
        return fragment.loadStarted;
    }

    static void setLoadActivated(AbsBaseFlexoWebFragment fragment, boolean started) {
        fragment.loadStarted = started;
    }

    static void setPageActive(AbsBaseFlexoWebFragment fragment, boolean active) {
        fragment.pageVisible = active;
    }

    /** True once the fragment's view is destroyed, so no dialog is built for it any more. */
    static boolean isRequestPending(AbsBaseFlexoWebFragment fragment) {
        return fragment.pendingRequest;
    }

    /** Set while a page load is under way (onPageStarted), cleared when an SSL error ends it. */
    static void setPendingFlag(AbsBaseFlexoWebFragment fragment, boolean pending) {
        fragment.pendingRequest = pending;
    }

    static void setLoadAborted(AbsBaseFlexoWebFragment fragment, boolean aborted) {
        fragment.loadAborted = aborted;
    }

    static void setAutoLoadFlag(AbsBaseFlexoWebFragment fragment, boolean autoLoad) {
        fragment.autoLoad = autoLoad;
    }

    /** 0 once the load this fragment started reports progress. */
    static void setLastStatus(AbsBaseFlexoWebFragment fragment, int status) {
        fragment.lastStatus = status;
    }

    /** Cleared by the first progress report; resetWebState sets it again. */
    static void setLoadingFlag(AbsBaseFlexoWebFragment fragment, boolean loading) {
        fragment.showLoading = loading;
    }

    /** Set once shouldOverrideUrlLoading has taken an http url over and loaded it itself. */
    static void setOverrideFlag(AbsBaseFlexoWebFragment fragment, boolean overridden) {
        fragment.urlOverridden = overridden;
    }

    /** Cleared when the render process is gone: the view then grants no permission request. */
    static void setRenderFlag(AbsBaseFlexoWebFragment fragment, boolean ready) {
        fragment.webViewReady = ready;
    }

    /** The last http(s) page that finished loading. */
    static void recordFinishedUrl(AbsBaseFlexoWebFragment fragment, String url) {
        fragment.finishedUrl = url;
    }

    /** The page shows in the main side menu while the menu card is on its left item. */
    public boolean isLeftMenuOpen() {
        ViewPagerFrameworkDelegate delegate = getDelegate();
        return delegate != null && delegate.isLeftMenuCurrent();
    }

    /** Drops the crash-tracking entry of this page, so the next load is traced afresh. */
    protected void releaseTrace() {
        if (WebPageReloadUtil.INSTANCE.isReloadEnabled()) {
            WebViewCrashApm.getInstance().removeUrl(this.traceId);
        }
    }

    /** Drops the entry check's race request for the page url, so the next load checks anew. */
    protected void clearEntryCheck() {
        if (barController != null) {
            RaceRequestManager.getInstance().cleanPreviousRequest(barController.getWebUrl());
        }
    }

    static boolean isWebReady(AbsBaseFlexoWebFragment fragment) {
        return fragment.webViewReady;
    }

    static String getCurrentUrl(AbsBaseFlexoWebFragment fragment) {
        return fragment.currentUrl;
    }

    static void setCurrentUrl(AbsBaseFlexoWebFragment fragment, String url) {
        fragment.currentUrl = url;
    }

    static boolean isErrorState(AbsBaseFlexoWebFragment fragment) {
        return fragment.isErrorState();
    }

    static int getProgress(AbsBaseFlexoWebFragment fragment) {
        return fragment.lastProgress;
    }

    static void recordJsUrl(AbsBaseFlexoWebFragment fragment, String url) {
        fragment.jsCallbackUrl = url;
    }

    static void accessSetLoadingDialog(AbsBaseFlexoWebFragment fragment, MessageDialog dialog) {
        fragment.loadingDialog = dialog;
    }

    /**
     * Copies the source path, both init times, the entry url and the RELOADWEB tag into each
     * timing holder that exists and marks view creation; it runs after resolveEnterUrl, so
     * defaultUrl is already set.
     */
    private void applyStatisticsParams() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13666586139149L).isSupported) {
            return;
        }

        if (fullscreenHelper != null) {
            fullscreenHelper.setSourceName(getSourcePath());
            fullscreenHelper.setFragmentInitTime1(fragmentInitTime1);
            fullscreenHelper.setFragmentInitTime2(fragmentInitTime2);
            fullscreenHelper.markViewCreated();
            fullscreenHelper.setPageUrl(defaultUrl);
            if (reloadWeb) {
                fullscreenHelper.setExtraInfo("RELOADWEB");
            }
        }

        if (progressBar != null) {
            progressBar.setFo(getSourcePath());
            progressBar.setFragmentInitTime(fragmentInitTime1);
            progressBar.setFragmentInitTime2(fragmentInitTime2);
            progressBar.markViewCreated();
            progressBar.setStartUrlForce(defaultUrl);
            if(reloadWeb){
                progressBar.setSvar2("RELOADWEB");
            }
        }

        if (h5PointTime != null) {
            h5PointTime.setFo(getSourcePath());
            h5PointTime.setFragmentInitTime(createTime);
            h5PointTime.setCreateTime(createTimestamp);
            h5PointTime.setViewCreatedTime();
        }
    }

    /**
     * Stores the status in displayMode and sends it to the page as pageStatusNew(<param>); the
     * param comes from the presenter's callback and is "" without one, which makes the call
     * pageStatusNew().
     */
    private void reportPageStatus(int pageStatus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pageStatus, this, 13877039539726L).isSupported) {
            return;
        }

        displayMode = pageStatus;

        String pageStatusJson = getPageParam(pageStatus);

        String pageInfo2 = "javascript:KgWebMobileCall.pageStatusNew(" + pageStatusJson + ")";
        loadUrl(pageInfo2);
    }

    static void accessSetFilePathCallback(AbsBaseFlexoWebFragment fragment, ValueCallback callback) {
        fragment.filePathCallback = callback;
    }

    /**
     * Removes, then re-adds the "external" interface, so the name maps to the current
     * javaWebExternal; nothing happens until that object exists.
     */
    private void registerJavaExternal(WebView webView) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(webView, this, 13928579148298L).isSupported) {
            return;
        }

        DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "initJavaWebExternal");
        if (javaWebExternal == null) {
            return;
        }
        if (webView != null) {
            webView.removeJavascriptInterface("external");
            webView.addJavascriptInterface(javaWebExternal, "external");
        }
    }

    static void accessSetFilePathCallback2(AbsBaseFlexoWebFragment fragment, ValueCallback callback) {
        fragment.filePathCallback2 = callback;
    }

    static ValueCallback<Uri[]> getFilePathCallback2(AbsBaseFlexoWebFragment fragment) {
        return fragment.filePathCallback2;
    }

    /** The creeping progress shown before the page reports its own (messages 2 and 3). */
    static int getVirtualProgress(AbsBaseFlexoWebFragment fragment) {
        return fragment.currentProgress;
    }

    static void setVirtualProgress(AbsBaseFlexoWebFragment fragment, int progress) {
        fragment.currentProgress = progress;
    }

    /** Ends the creeping progress once the bar is full. */
    static void finishVirtualProgress(AbsBaseFlexoWebFragment fragment) {
        fragment.uiHandler.removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
        fragment.uiHandler.removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_END);
        fragment.currentProgress = 0;
    }

    /** The load report of the page on show (PageLoadInfo), null before the page starts loading. */
    static PageLoadInfo getLoadInfoTracker(AbsBaseFlexoWebFragment fragment) {
        return fragment.loadReport;
    }

    static PageLoadInfo getWebSessionTracker(AbsBaseFlexoWebFragment fragment) {
        return fragment.loadReport;
    }

    /**
     * Ends the load report's view-init phase with the source path and hands the entry url to
     * failNoNetwork; does nothing for an uninitialized page or without a report.
     */
    private void updateSessionInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13683766008841L).isSupported) {
            return;
        }

        if (isInitialized()) {
            if (loadReport != null) {
                loadReport.setExtraC(getSourcePath());
                loadReport.endViewInit();
                loadReport.failNoNetwork(defaultUrl);
            }
        }
    }

    static void accessSetLastProgress(AbsBaseFlexoWebFragment fragment, int progress) {
        fragment.lastProgress = progress;
    }

    /**
     * Creates and registers the memory callbacks once; only trim levels at or above
     * TRIM_MEMORY_UI_HIDDEN act, releasing the white-screen tester under a tag such as
     * "onTrimMemory20". Needs an attached activity.
     */
    private void registerMemoryCallbacks() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13653701237258L).isSupported) {
            return;
        }

        if (componentCallbacks == null) {
            componentCallbacks = new ComponentCallbacks2() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newConfig, this, 14594299088909L).isSupported) {
                        return;
                    }
                }

                @Override
                public void onLowMemory() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14598594056206L).isSupported) {
                        return;
                    }
                }

                @Override
                public void onTrimMemory(int level) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(level, this, 14602889023503L).isSupported) {
                        return;
                    }

                    if (whiteScreenUtil != null) {
                        if (level >= TRIM_MEMORY_UI_HIDDEN) {
                            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onTrimMemory level: " + level + " whiteScreenUtil.release");
                            whiteScreenUtil.setUrl("onTrimMemory" + level);
                            whiteScreenUtil.release();
                        }
                    }
                }
            };
            getActivity().registerComponentCallbacks(componentCallbacks);
        }
    }

    static void accessSetErrorPageShown(AbsBaseFlexoWebFragment fragment, boolean shown) {
        fragment.errorPageShown = shown;
    }

    static void accessCheckHtmlError(AbsBaseFlexoWebFragment fragment) {
        fragment.checkHtmlError();
    }

    /**
     * Registers for screen on and off through AppContext, reusing an existing receiver.
     */
    private void registerScreenReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13812615029263L).isSupported) {
            return;
        }

        if (screenReceiver == null) {
            screenReceiver = new ScreenStatusReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        AppContext.registerReceiver(screenReceiver, filter);
    }

    static ArrayList<String> accessSplitValues(AbsBaseFlexoWebFragment fragment, String[] values) {
        return fragment.splitValues(values);
    }

    /**
     * Starts the white-screen test only for an initialized page that has a WebView, when
     * WhiteScreenUtil asks for it; each result is reported through ApmReporter on the thread pool.
     */
    private void initWhiteScreenTest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13688060976138L).isSupported) {
            return;
        }

        if (webView != null && isInitialized() && WhiteScreenUtil.isNeedWhiteScreenTest()) {

            registerMemoryCallbacks();

            whiteScreenUtil = new WhiteScreenUtil();
            whiteScreenUtil.setWebView(webView);
            whiteScreenUtil.setCallback(new WhiteScreenUtil.onWhiteScreenTestCallback() {
                @Override
                public void onResult(final int status, final int scene, String extra, final String datetimeStart, final long datetime) {

                    if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(status, scene, extra, datetimeStart, datetime, this, 15182709617166L).isSupported) {
                        return;
                    }

                    if (whiteScreenUtil != null) {

                        // Values the pool task needs are read here, on the calling thread; the url
                        // falls back to defaultUrl while no page has started, and scene 16 sends
                        // no debug info.
                        final String tempUrl = TextUtils.isEmpty(activeUrl) ? defaultUrl : activeUrl;
                        String logDebugInfo =  "";
                        if (scene == 16) {
                            logDebugInfo = "";
                        } else {
                            logDebugInfo = whiteScreenUtil.getDebugInfo();
                        }

                        final String offlineinfoi = logDebugInfo;
                        final String offlineinfoii = getSourcePath();

                        ThreadPoolManager.getInstance().executeTask(new Runnable() {
                            @Override
                            public void run() {
                                DebugLog.logInfoWithTag("AbsBaseFlexWebFragment", "whiteScreenUtil 开始上报APM");
                                try {
                                    MappingConfig config3 = new MappingConfig("111877", new HashMap<>(), new HashMap<>());
                                    // "state" is "0" for status 1 and "1" for any other status.
                                    config3.getStringMap().put("state", status != 1 ? "1" : "0");
                                    config3.getStringMap().put("para", String.valueOf(scene));
                                    config3.getStringMap().put("fs", String.valueOf(status));
                                    config3.getStringMap().put("datetime", String.valueOf(datetime));
                                    config3.getStringMap().put("offline1", datetimeStart);
                                    config3.getStringMap().put("offline2",offlineinfoii);
                                    config3.getStringMap().put("offline3", offlineinfoi);

                                    if (!TextUtils.isEmpty(tempUrl)) {
                                        // The url is split on every "?": a single part is sent as
                                        // is, otherwise the first two parts joined by a comma,
                                        // e.g. "a?b=1" gives "a,b=1" and "a?b?c" gives "a,b".
                                        String[] split = tempUrl.split("\\?");
                                        if (split.length == 1) {
                                            config3.getStringMap().put("interfaceurl", split[0]);
                                        } else if (split.length >= 2) {
                                            config3.getStringMap().put("interfaceurl", split[0] + "," + split[1]);
                                        }
                                    }

                                    ApmReporter.getInstance().report("111877", config3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        if (DebugLog.isDebugEnabled()) {
                            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "WhiteScreenUtil freeMemory2: " + Runtime.getRuntime().freeMemory());
                            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "WhiteScreenUtil totalMemory2: " + Runtime.getRuntime().totalMemory());
                            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "WhiteScreenUtil maxMemory2: " + Runtime.getRuntime().maxMemory());
                        }
                    }
                }
            });
        }
    }

    static void accessHideLoadingView(AbsBaseFlexoWebFragment fragment) {
        fragment.hideLoadingView();
    }

    static boolean accessTryReloadUrl(AbsBaseFlexoWebFragment fragment, String html, String url) {
        return fragment.tryReloadUrl(html, url);
    }

    static void accessHandleChooserResult(AbsBaseFlexoWebFragment fragment, boolean flag1, List values, boolean flag2) {
        fragment.chooseFile(flag1, values, flag2);
    }

    private boolean isMediaActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 13825499931658L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }

        return getActivity() instanceof MediaActivity;
    }

    /**
     * 检查当前页面是否为错误页面
     */
    private void checkHtmlError() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13997298626058L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "checkHtmlError: " + htmlErrorCheckEnabled);
        }
        // Needs a WebView, the check switch and a page that does not opt out; barController must
        // be set.
        if (webView == null || !htmlErrorCheckEnabled || barController.getDontCheckHtml()) {
            return;
        }
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each url is checked once: a url equal to the last checked one is skipped.
        if (TextUtils.equals(lastCheckedUrl, url)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "checkHtmlError 链接相同 跳过");
            }
            return;
        }
        lastCheckedUrl = url;
        webView.evaluateJavascript(WebViewUtils.getPageCheckScript(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String res) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(res, this, 11390253438475L).isSupported) {
                    return;
                }

                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "checkHtmlError res: " + res);
                }
                if (!TextUtils.isEmpty(res) && accessIsHtmlErrorCheckEnabled(AbsBaseFlexoWebFragment.this)) {
                    try {
                        JSONObject json = new JSONObject(res);
                        // The page counts as an error page unless meta is above 0 or the body is
                        // special, and the title is not an error title; e.g.
                        // {"meta":0,"isSpecialBody":false,"title":"x"} is an error page,
                        // {"meta":1,"title":"x"} is not.
                        boolean isErrorHtml = true;
                        int meta = json.optInt("meta", 1);
                        boolean isSpecialBody = json.optBoolean("isSpecialBody", false);
                        String title = json.optString("title", "");
                        if ((meta > 0 || isSpecialBody) && !WebViewUtils.isErrorPage(title)) {
                            isErrorHtml = false;
                        }
                        // The title wrapped in a title tag is what getHttpErrorCode and the retry
                        // both read.
                        String tempHtml = "<title>" + title + "</title>";
                        if (webView != null) {
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "checkHtmlError isErrorHtml: " + isErrorHtml);
                            }
                            if (isErrorHtml) {
                                // Reports the HTML error first, then tries a retry for the url
                                // just checked.
                                onHtmlError(String.valueOf(WebViewUtils.getHttpErrorCode(tempHtml)), "checkHtmlError:" + res);
                                AbsBaseFlexoWebFragment fragment = AbsBaseFlexoWebFragment.this;
                                accessTryReloadUrl(fragment, tempHtml, accessGetLastCheckedUrl(fragment));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void unregisterScreenReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13816909997064L).isSupported) {
            return;
        }
        if (screenReceiver != null) {
            AppContext.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /**
     * Asks the retry strategy for a retry url. With one, it posts the load to the WebView's queue
     * (with built headers for an allowed prefix) and returns true; without one, it sets the render
     * status from the HTML's error code, runs onPrepareWebView and returns false.
     */
    private boolean tryReloadUrl(String html, String defaultUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(html, defaultUrl, this, 13993003658761L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }

        final String newUrl = retryStrategy.resolveAckUrl("AbsBaseFlexWebFragment", defaultUrl);
        if (!TextUtils.isEmpty(newUrl) && webView != null) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "reload retry url=" + newUrl);
            }

            webView.post(new Runnable() {
                @Override
                public void run() {
                    verifyCurrentUrl(17);
                    if (webView != null) {
                        if (WebUrlHeader.hasAllowedPrefix(newUrl)) {
                            webView.loadUrl(newUrl, WebUrlHeader.buildHeaders(newUrl));
                        } else {
                            webView.loadUrl(newUrl);
                        }
                    }
                }
            });

            return true;
        }

        verifyCurrentUrl(18);
        onRenderStatusChanged(HttpResultHelper.parseErrorCode(html));
        onPrepareWebView();

        return false;
    }

    /**
     * Clears all three loading indicators: the inline views, the dialog and the progress bar.
     */
    public void resetWebState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14315126210572L).isSupported) {
            return;
        }

        hidePageViews();
        hideLoadingDialog();
        hideLoadingView();
    }

    static int accessGetRetryCount(AbsBaseFlexoWebFragment fragment) {
        return fragment.retryCount;
    }

    static boolean accessIsFirstPageLoaded(AbsBaseFlexoWebFragment fragment) {
        return fragment.firstPageLoaded;
    }

    /**
     * Turns the accept types into media types with MediaType.parseList; an empty result sends
     * chooseFile to the system chooser.
     */
    private List<MediaType> parseCookieList(List<String> param) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(param, this, 14169097320458L);
            if (swordProxyResult.isSupported) {
                return (List<MediaType>) swordProxyResult.result;
            }
        }

        return MediaType.parseList(param);
    }

    static boolean accessIsPageFinished(AbsBaseFlexoWebFragment fragment) {
        return fragment.pageFinished;
    }

    /**
     * 将每项按逗号拆分，收集所有非空的值
     */
    private ArrayList<String> splitValues(String[] values) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(values, this, 14160507385864L);
            if (swordProxyResult.isSupported) {
                return (ArrayList<String>) swordProxyResult.result;
            }
        }

        ArrayList<String> list = new ArrayList<>();
        if (values != null && values.length > 0) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    String[] parts = value.split(",");
                    if (parts.length > 0) {
                        for (int i = 0; i < parts.length; i++) {
                            if (!TextUtils.isEmpty(parts[i])) {
                                list.add(parts[i]);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    static boolean accessIsPageVisible(AbsBaseFlexoWebFragment fragment) {
        return fragment.pageVisible;
    }

    static boolean accessIsHtmlErrorCheckEnabled(AbsBaseFlexoWebFragment fragment) {
        return fragment.htmlErrorCheckEnabled;
    }

    static long accessGetErrorHtmlDelay(AbsBaseFlexoWebFragment fragment) {
        return fragment.errorHtmlDelay;
    }

    private String buildPageStatusJson(@IntRange(from = 1, to = 2) int status, @IntRange(from = 1, to = 2) int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(status, position, this, 14194867124744L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }

        // E.g. (2, 1) gives {"status":2,"position":1}.
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    static boolean accessIsErrorHtmlSwitch(AbsBaseFlexoWebFragment fragment) {
        return fragment.errorHtmlSwitch;
    }

    static boolean accessIsShowConfigEnabled(AbsBaseFlexoWebFragment fragment) {
        return fragment.showConfigEnabled;
    }

    static boolean accessIsKeyboardShown(AbsBaseFlexoWebFragment fragment) {
        return fragment.keyboardShown;
    }

    static boolean accessIsLoadedFlag(AbsBaseFlexoWebFragment fragment) {
        return fragment.loadedFlag;
    }

    static String accessGetLastCheckedUrl(AbsBaseFlexoWebFragment fragment) {
        return fragment.lastCheckedUrl;
    }

    static PageLoadInfo accessGetLoadReport(AbsBaseFlexoWebFragment fragment) {
        return fragment.loadReport;
    }

    /**
     * Listens for a BaseWebView turning active for a url and resets the page's per-load state and
     * statistics there; other WebView types get no listener.
     */
    public void bindWebViewActiveListener() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).setWebViewUrlActiveListener(new BaseWebView.OnWebViewLoadActiveListener() {
                @Override
                public void onLoadUrl(BaseWebView baseWebView, String url) {
                }

                // Adds "_sonic"="1" to the progress bar's report from a background task; the cache
                // flag it logs is the literal false.
                public void onSonicSessionStarted(final String url) {
                    ThreadPoolManager.executeInBackground(() -> {
                        KGLog.v("AbsBaseFlexWebFragment", "has sonic cache? " + false + ", url: " + url);
                        SkinCommonProgressBar bar = AbsBaseFlexoWebFragment.this.progressBar;
                        if (bar != null) {
                            bar.appendQueryParam("_sonic", "1");
                        }
                    });
                }

                @Override
                public void onActive(BaseWebView baseWebView, String url) {
                    try {
                        // Clearing the detail keeps reportRenderProcessGone from failing the new
                        // load for the old crash.
                        AbsBaseFlexoWebFragment.this.renderProcessGoneDetail = null;
                        if (baseWebView != null && WebPageReloadUtil.INSTANCE.isReloadEnabled()) {
                            AbsBaseFlexoWebFragment.this.traceId = String.valueOf(baseWebView.hashCode());
                            WebViewCrashApm.getInstance().addUrl(AbsBaseFlexoWebFragment.this.traceId,
                                    TextUtils.isEmpty(url) ? AbsBaseFlexoWebFragment.this.webUrl : url);
                        }
                        AbsBaseFlexoWebFragment.this.webLogger.setPageUrl(url);
                        AbsBaseFlexoWebFragment.this.webLogger.logSampled("OnWebViewLoadActiveListener onActive", url);
                        AbsBaseFlexoWebFragment.this.reloadPage();
                        // A state still 0 here is sent on as 2; the field is back at 0 when
                        // onActive ends.
                        if (AbsBaseFlexoWebFragment.this.crashRetryState == 0) {
                            AbsBaseFlexoWebFragment.this.crashRetryState = 2;
                        }
                        AbsBaseFlexoWebFragment.setCurrentUrl(AbsBaseFlexoWebFragment.this, "");
                        AbsBaseFlexoWebFragment.getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.H5_CHECK_HTML_ERROR_START);
                        AbsBaseFlexoWebFragment.getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.H5_RED_LOAD_INFO_START);
                        AbsBaseFlexoWebFragment.setPageActive(AbsBaseFlexoWebFragment.this, true);
                        if (AbsBaseFlexoWebFragment.this.h5PointTime != null) {
                            AbsBaseFlexoWebFragment.this.h5PointTime.clear();
                            AbsBaseFlexoWebFragment.this.h5PointTime.setActiveTime();
                            AbsBaseFlexoWebFragment.this.h5PointTime.setStartedTime();
                        }
                        if (AbsBaseFlexoWebFragment.this.timingStats != null) {
                            AbsBaseFlexoWebFragment.this.timingStats.stopTimer(true);
                            AbsBaseFlexoWebFragment.this.timingStats.startTimer();
                            AbsBaseFlexoWebFragment.this.timingStats.setStatusCode(AbsBaseFlexoWebFragment.this.crashRetryState);
                            AbsBaseFlexoWebFragment.this.timingStats.setSequenceNo(
                                    AbsBaseFlexoWebFragment.getCrashRetryCount(AbsBaseFlexoWebFragment.this));
                            AbsBaseFlexoWebFragment.this.timingStats.setSourceName(AbsBaseFlexoWebFragment.this.getSourcePath());
                            AbsBaseFlexoWebFragment.this.timingStats
                                    .setPageUrl(TextUtils.isEmpty(url) ? AbsBaseFlexoWebFragment.this.webUrl : url);
                        }
                        if (AbsBaseFlexoWebFragment.this.progressBar != null) {
                            AbsBaseFlexoWebFragment.this.progressBar.setIsCrashRetry(AbsBaseFlexoWebFragment.this.crashRetryState);
                            AbsBaseFlexoWebFragment.this.progressBar.setCrashRetryCount(
                                    AbsBaseFlexoWebFragment.getCrashRetryCount(AbsBaseFlexoWebFragment.this));
                        }
                        // With red reports on, a waiting entry of the old load ends as success, a
                        // load still rendering but unreported (or timed and with a url) is
                        // reported as success, and the report takes the new url before it is
                        // marked rendering again.
                        if (AbsBaseFlexoWebFragment.this.redReportEnabled) {
                            AbsBaseFlexoWebFragment.this.errorUrl = null;
                            AbsBaseFlexoWebFragment.setLoadActivated(AbsBaseFlexoWebFragment.this, true);
                            if (AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this) != null) {
                                if (!AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isFinished()) {
                                    if (KGLog.isDebugEnabled()) {
                                        KGLog.v("LoadInfo", "红叉结束waiting那一条");
                                    }
                                    AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).endLoad(true);
                                }
                                boolean hasUrl = baseWebView != null && !TextUtils.isEmpty(baseWebView.getUrl());
                                if ((AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isRendering()
                                        && !AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isReported())
                                        || (AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).isTimerStarted()
                                        && hasUrl)) {
                                    AbsBaseFlexoWebFragment.this.reportLoadState(true, "", "");
                                }
                                if (hasUrl || (TextUtils.isEmpty(AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).getUrl())
                                        && !TextUtils.isEmpty(url))) {
                                    AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this)
                                            .updateUrl(TextUtils.isEmpty(url) ? AbsBaseFlexoWebFragment.this.webUrl : url);
                                }
                                AbsBaseFlexoWebFragment.getLoadInfoTracker(AbsBaseFlexoWebFragment.this).setRendering(true);
                            }
                        }
                        AbsBaseFlexoWebFragment.this.isCrashed = false;
                        AbsBaseFlexoWebFragment.this.crashRetryState = 0;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        KGLog.logThrowableDebug(e);
                    }
                    // Message 101 reaches the loading manager even when the block above threw,
                    // since it is sent after the catch.
                    Message message = new Message();
                    message.obj = url;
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
        return this.webViewMode == 1 || this.webViewMode == 3;
    }

    /**
     * Only while webViewInitialized is false: configures the current WebView and runs setWebView
     * on it; setWebView's null checks keep the clients and the bridge from being made twice.
     */
    public void fallbackInit() {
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

    /** The page's config parsed from its arguments; the bar and the page read it by both names. */
    @Override
    public void setPageInfo(FlexoWebArgsParser.FlexoWebConfig config) {
        this.flexoWebConfig = config;
        this.barController = config;
    }

    @Override
    public void showWebError() {
        showErrorView();
    }

    public void addExternalJsInterface() {
        if (this.webView != null) {
            this.webView.addJavascriptInterface(this.javaWebExternal, "external");
        }
    }

    /**
     * True for a non-empty title with no "http" prefix, no ".html" and not equal to the sample-app
     * literal, e.g. "Home" is true and "index.html" false; onReceivedTitle shows only such titles.
     */
    public boolean isNativeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return (url.startsWith("http") || url.contains(".html") || url.equals("示例应用")) ? false
                : true;
    }

    public abstract void prepareLoad();

    /**
     * Delegates to flexPresenter's callback; returns "" when either is missing.
     */
    @Override
    public String getPageParam(int type) {
        if (this.flexPresenter == null || this.flexPresenter.getCallback() == null) {
            return "";
        }
        return this.flexPresenter.getCallback().getPageParam(type);
    }

    /**
     * Returns the url unchanged; subclasses may rewrite urls and scripts before they load.
     */
    public String resolveUrl(String url) {
        return url;
    }

    /**
     * Needs all of: an adapted page, hardware mode 2, an SDK at least minHardwareSdk and at most 2
     * render retries; isPageAdapted is false here, so the result is false unless a subclass
     * overrides it.
     */
    public boolean shouldUseHardwareFallback() {
        return isPageAdapted() && this.hardwareMode == 2 && Build.VERSION.SDK_INT >= this.minHardwareSdk
                && this.renderRetryTimes <= 2;
    }

    /**
     * Dismisses the dialog first, so the inline views are the only loading indicator shown.
     */
    public void showLoadingViews() {
        hideLoadingDialog();
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /** Views whose touches the page's swipe-back leaves alone (the WebView, the content). */
    private final ArrayList<View> ignoredViews = new ArrayList<>();

    @Override
    public ArrayList<View> getIgnoredViews() {
        return ignoredViews;
    }

    /**
     * Null and duplicate views are not added.
     */
    public void addIgnoredView(View view) {
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    public void clearIgnoredViews() {
        ignoredViews.clear();
    }

    /**
     * Creates the UI handler and the worker that the page's progress, file-chooser and load checks
     * post to; it runs from onActivityCreated and again before the view is made, once each.
     */
    private void initScheduler() {
        if (this.uiHandler == null) {
            this.uiHandler = new UIHandler(this);
        }
        if (this.workScheduler == null) {
            this.workScheduler = new WorkScheduler("AbsBaseFlexWebFragment", new WorkerScheduleCallback(this));
        }
    }

    /** The page's WebView, handed over by the load presenter once it is created. */
    public void setWebView(WebView web) {
        this.webView = web;
        // The "external" object is made and registered once per fragment, with the first WebView
        // set.
        if (web != null && this.javaWebExternal == null) {
            this.javaWebExternal = new JavaWebExternal();
            registerJavaExternal(web);
        }
        if (web != null && this.webViewClient == null) {
            // The page's own clients: the page kind's web view client and the page's chrome client.
            this.webViewClient = createWebViewClient();
            web.setWebViewClient(this.webViewClient);
            this.chromeClient = new FlexoWebChromeClient("external", getFragmentClass());
            web.setWebChromeClient(this.chromeClient);
            // its downloads and the long press on an image go to the page's presenter
            this.presenter.setupWebView(web);
        }
        // The bridge is made once, after FlexoWebBridgeEnv.install, and released in onDestroy.
        if (web != null && this.libWebBridge == null) {
            FlexoWebBridgeEnv.install();
            this.libWebBridge = new LibWebBridge();
            this.libWebBridge.onWebCreate(new FlexoBridgeWebView(this));
        }
    }

    /**
     * The page's own handlers answer the bridge's old-command calls, and the app's proxies the
     * tmebase API groups, the tme groups whose work the app holds and the built-in plug-ins'
     * dialog, keyboard and user.
     */
    @Override
    public List<BridgeProxyBase> getWebProxys() {
        List<BridgeProxyBase> proxies = new ArrayList<>();
        proxies.add(new FlexoBridgeWebView.OldBridgeDispatcher(this));
        proxies.addAll(FlexoBridgeProxies.create());
        proxies.addAll(FlexoTmeProxies.create());
        proxies.add(new FlexoBridgeProxies.Dialogs());
        proxies.add(new FlexoBridgeProxies.Keyboard(this));
        proxies.add(new FlexoBridgeProxies.User());
        return proxies;
    }

    /**
     * A page's call to the web bridge: the plug-in that takes the action answers the JSON call,
     * or, where it reads a call's fields, the call's fields.
     */
    public boolean callBridge(String action, String data) throws JSONException {
        LibWebBridge bridge = this.libWebBridge;
        if (bridge == null) {
            return false;
        }
        if (bridge.handleWebViewRequest(action, data)) {
            return true;
        }
        // When no plug-in takes the JSON text, the same data is tried again as the Bundle
        // FlexoBridgeWebView.toBundle builds; false when the bridge is already released.
        return bridge.handleWebViewRequest(action, FlexoBridgeWebView.toBundle(data));
    }

    /** Hides the inline loading views that showLoadingViews shows. */
    public void hidePageViews() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /** Dismisses the modal loading dialog that showProgressDialog shows. */
    public void hideLoadingDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /** Shows or hides the progress bar; a page that hides its progress bar keeps it hidden. */
    public void setProgressVisible(boolean visible) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(adjustProgressVisibility(visible ? View.VISIBLE : View.GONE));
        }
    }

    public void setHideProgressBar(boolean hideProgressBar) {
        this.hideProgressBar = hideProgressBar;
    }

    /** Hides or shows the page's title bar. */
    public void setHideTitleBar(boolean hide) {
        if (getTitleDelegate() != null && getTitleDelegate().getTitleBar() != null) {
            getTitleDelegate().getTitleBar().setVisibility(hide ? View.GONE : View.VISIBLE);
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

    /**
     * Hides the inline loading views and shows one cancelable dialog, made on first use and reused
     * after.
     */
    public void showProgressDialog() {
        hidePageViews();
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

    /**
     * Returns GONE whenever the page hides its progress bar, else the given value; the UI handler
     * passes 0, which is View.VISIBLE. progressBar must be non-null for the log line.
     */
    public int adjustProgressVisibility(int visibility) {
        if (hideProgressBar) {
            visibility = View.GONE;
        }
        KGLog.e("SkinCommonProgressBar", "改变进度条可见性: from " + progressBar.getVisibility() + " to " + visibility);
        return visibility;
    }

    public boolean isErrorState() {
        return this.errorState;
    }

    /**
     * Marks the start time and starts the bar's timer; the timer's flag is false only when the
     * page hides the bar and it is not visible.
     */
    public void startProgressAnimation() {
        if (this.h5PointTime != null) {
            this.h5PointTime.setStartedTime();
        }
        if (this.progressBar != null) {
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

    /**
     * Entry preloading needs entry checks on, no offline package and the race manager enabled;
     * with this class's hooks it is off unless a subclass overrides them.
     */
    protected boolean shouldPreloadEntry() {
        return isEntryCheckEnabled() && !isOfflinePackage() && RaceRequestManager.getInstance().isEnabled();
    }

    /**
     * For a page whose hidden progress bar is not on screen, starts the bar's timer with false so
     * timing still runs; onPageStarted calls it while lastProgress is 0.
     */
    public void startTimerForPkg() {
        if (KGLog.isDebugEnabled()) {
            KGLog.e("AbsBaseFlexWebFragment",
                    "H5YellowStatisticsUtil startTimerForOBDEREL forbinPro: " + hideProgressBar
                            + ", mProgressBar.getVisibility(): "
                            + (progressBar.getVisibility() != View.VISIBLE));
        }
        if (hideProgressBar && this.progressBar != null
                && progressBar.getVisibility() != View.VISIBLE) {
            if (this.h5PointTime != null) {
                this.h5PointTime.setStartedTime();
            }
            progressBar.beginTimer(false);
        }
    }

    /**
     * With entry preloading and a race wanted for the config url, waits for the race request: a
     * status other than 5 fails the report, tells the loading manager and stops there; otherwise a
     * final url replaces the config url before resetLoadState. Without preloading, resetLoadState
     * runs at once. flexoWebConfig must be set.
     */
    public void loadUrlWithEntryChecker() {
        verifyCurrentUrl(20);
        if (shouldPreloadEntry() && RaceRequestManager.getInstance()
                .shouldRace(flexoWebConfig.getWebUrl())) {
            RaceRequestManager.getInstance().loadUrl(flexoWebConfig.getWebUrl(),
                    new RaceRequestManager.RaceRequestTask() {
                        @Override
                        public void runWithRaceRequest(RaceRequest raceRequest) {
                            if (raceRequest != null) {
                                if (raceRequest.status != 5) {
                                    reportLoadState(false, "", "EntryChecker load failed");
                                    loadingManager.onEntryFirstLoadError();
                                    return;
                                }
                                if (raceRequest.getFinalUrl() != null) {
                                    if (KGLog.isDebugEnabled()) {
                                        KGLog.e("entryChecker:entryChecker",
                                                "设置新的url:" + raceRequest.getFinalUrl());
                                    }
                                    flexoWebConfig.setWebUrl(raceRequest.getFinalUrl());
                                }
                                if (KGLog.isDebugEnabled()) {
                                    KGLog.e("entryChecker:entryChecker",
                                            "runWithRaceRequest raceRequest status"
                                                    + raceRequest.status);
                                }
                            }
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

    /**
     * Zeroes both progress values and the bar, then restarts the creeping progress with message 2
     * and shows the bar unless the page hides it.
     */
    public void resetProgress() {
        if (this.progressBar != null) {
            this.currentProgress = 0;
            this.targetProgress = 0;
            setProgress(0);
            this.uiHandler.removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
            this.uiHandler.removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_END);
            this.uiHandler.sendEmptyMessage(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
            this.progressBar.setVisibility(adjustProgressVisibility(View.VISIBLE));
        }
    }

    public abstract Class<?> getFragmentClass();

    /**
     * Runs once per entry: errorOccurred blocks a second fallback, and with url info the entry's
     * online url goes to loadLocalUrl(url, false).
     */
    public void fallbackToOnlineUrl() {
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


    /** The page id of the web page's statistics; subclasses that are other pages override it. */
    public int getThisPage() {
        return 82;
    }

    public int getDisplayMode() {
        return this.displayMode2;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode2 = displayMode;
    }

    public void setProgress2(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public boolean isKeyboardShownAndLoaded() {
        return this.keyboardShown && this.loadedFlag;
    }


    /** Whether the page records the new yellow timing; pages that do override this. */
    protected boolean isNewYellowPage() {
        return false;
    }

    /** Whether the page's requests go through the local proxy server; pages that allow it override this. */
    public boolean isLoadProxy() {
        return false;
    }

    public boolean isEmbedded() {
        return false;
    }

    @Override
    public void notifyWhiteScreenState() {
        WhiteScreenUtil whiteScreenUtil2 = this.whiteScreenUtil;
        if (whiteScreenUtil2 != null) {
            whiteScreenUtil2.setCanStartCaptureByScene(2);
        }
    }

    /**
     * Reads initialized2, which gates the load report and the white-screen test.
     */
    public boolean isInitialized() {
        return this.initialized2;
    }

    /**
     * Factory for the web view client setWebView installs; subclasses may return their own
     * FlexWebViewClient.
     */
    public FlexWebViewClient createWebViewClient() {
        return new FlexWebViewClient();
    }

    /**
     * E.g. 1 gives {"status":1}; a JSON failure is reported and "{}" returned.
     */
    public String buildStatusJson(int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return jsonObject.toString();
    }

    public void notifyPageCommitted(String url) {
        IWebViewCallBack iWebViewCallBack = this.webViewCallBack;
        if (iWebViewCallBack != null) {
            iWebViewCallBack.onPageCommitted(url);
        }
    }

    @Override
    public void setVolume(Integer num) {
    }

    public String getPageDescription() {
        return "";
    }

    /**
     * Turns automatic image loading back on if it is off, then tells the callback.
     */
    public void onPageFinished2(String url) {
        if (this.webView != null) {
            if (!this.webView.getSettings().getLoadsImagesAutomatically()) {
                this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
        IWebViewCallBack iWebViewCallBack = this.webViewCallBack;
        if (iWebViewCallBack != null) {
            iWebViewCallBack.onPageFinished(url);
        }
    }

    public void notifyPageStarted(String url) {
        IWebViewCallBack iWebViewCallBack = this.webViewCallBack;
        if (iWebViewCallBack != null) {
            iWebViewCallBack.onPageStarted(url);
        }
    }

    /** The page's url, as the web page stack (command 250) lists it. */
    public String getPageTitle2() {
        return getCurrentUrl();
    }


    public void onPrepareWebView() {
    }

    @Override
    public void onH5ApiReport(String json) {
        webLogger.logSampled("onH5ApiReport", json);
    }

    /** A warning (status other than 0) fails the load report while red-cross reports are on. */
    @Override
    public void onH5RedWarn(int status, String desc, String extra) {
        if (redReportEnabled && status != 0) {
            reportLoadState(false, String.valueOf(status), desc);
        }
    }

    /** The presenter has attached the created web view: from now on it takes permission requests. */
    public void onWebViewCreated() {
        webViewReady = true;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initScheduler();
    }

    /**
     * Passes the result to the bridge first, then answers the page's file chooser by request code.
     * A result code of -1 (Activity.RESULT_OK) delivers files; anything else delivers null or an
     * empty array. On success, a missing callback ends the method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webLogger.logWithTag("onActivityResult", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (this.libWebBridge != null) {
            this.libWebBridge.onWebActivityResult(requestCode, resultCode, data);
        }
        Uri uri;
        if (requestCode == 101) {
            if (resultCode == -1) {
                ValueCallback<Uri> valueCallback = this.filePathCallback;
                if (valueCallback == null) {
                    return;
                }
                if (data != null) {
                    uri = data.getData();
                    // A content uri becomes a file uri through KugouWebUtils.getPath; an empty
                    // path sends null.
                    if (uri != null) {
                        String filePathFromUri = KugouWebUtils.getPath(getContext(), uri);
                        if (!TextUtils.isEmpty(filePathFromUri)) {
                            uri = Uri.fromFile(new File(filePathFromUri));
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
                    // Several picked files: a queued conversion is dropped, and the worker
                    // converts the clip items off the main thread and returns them with message 1,
                    // which answers the callback.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        // 所有上传任务前移除掉其他最新一次
                        workScheduler.removeInstructions(2);
                        workScheduler.obtainInstruction(WorkerScheduleCallback.WORKER_GET_FILE_URI, clipData).send();
                        return;
                    }
                    uri = data.getData();
                    if (uri != null) {
                        String filePathFromUri2 = KugouWebUtils.getPath(getContext(), uri);
                        if (!TextUtils.isEmpty(filePathFromUri2)) {
                            Uri[] results = new Uri[]{Uri.fromFile(new File(filePathFromUri2))};
                            if (KGLog.loggingActive) {
                                KGLog.logErrorWithTag("AbsBaseFlexWebFragment", "5.0以上：clipData = null, results = " + results[0]);
                            }
                        }
                    }
                }
            }
            // Otherwise the raw data uri goes out in a one-element array, or null when there is no
            // data; this also covers a cancel.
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
            // A cancel delivers this empty array; on success each picked image in the
            // "key_send_multi_images" extra becomes a file uri.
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
            ValueCallback<Uri[]> valueCallback5 = this.filePathCallback2;
            if (valueCallback5 != null) {
                valueCallback5.onReceiveValue(uriArr2);
                this.filePathCallback2 = null;
            }
        }
    }

    /**
     * Adds the fragment to FlexoWebRecorder and sets the account flag; onDestroy reverses both.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.webLogger.logPlain("onCreate");
        this.createTimestamp = System.currentTimeMillis();
        FlexoWebRecorder.getInstance().addFragment(this);
        AccountWebLauncher.setAccountFlag(true);
    }

    /**
     * Releases the bridge, the recorder entry, the account flag, the loading manager, the race
     * request for the config url (barController must be set), the screen receiver and the
     * crash-trace entry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webLogger.logPlain("onDestroy");
        if (this.libWebBridge != null) {
            this.libWebBridge.onWebDestroy();
            this.libWebBridge = null;
        }
        FlexoWebRecorder.getInstance().removeFragment(this);
        AccountWebLauncher.setAccountFlag(false);
        H5LoadingManager loader = this.loadErrorHandler;
        if (loader != null) {
            loader.onDestroy();
        }
        RaceRequestManager.getInstance().cleanPreviousRequest(barController.getWebUrl());
        unregisterScreenReceiver();
        if (WebPageReloadUtil.INSTANCE.isReloadEnabled()) {
            WebViewCrashApm.getInstance().removeUrl(this.traceId);
        }
    }

    /**
     * Sets the pending flag first, so a later showSslError builds no dialog, then stops the
     * delayed checks and timers, tells the page status 2, closes the load report and releases the
     * helpers tied to the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.pendingRequest = true;
        this.webLogger.logPlain("onDestroyView");
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(UIHandler.H5_CHECK_HTML_ERROR_START);
            this.uiHandler.removeMessages(UIHandler.H5_RED_LOAD_INFO_START);
        }
        if (this.progressBar != null) {
            this.progressBar.stopTimer(true);
            this.progressBar.setReleased(true);
        }
        PageTimingStats fullscreenPageTimingHelper = this.fullscreenHelper;
        if (fullscreenPageTimingHelper != null) {
            fullscreenPageTimingHelper.finishTiming();
        }
        reportPageStatus(2);
        isWebInited = false;
        reportLoadClose();
        ILanmeVanRetryStrategy iLanmeVanRetryStrategy = this.retryStrategy;
        if (iLanmeVanRetryStrategy != null) {
            iLanmeVanRetryStrategy.cancel("AbsBaseFlexWebFragment");
        }
        JSBridge jSBridge = this.jsBridge;
        if (jSBridge != null) {
            jSBridge.release();
        }
        MessageDialog messageDialog = this.loadingDialog;
        if (messageDialog != null && messageDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        PageProxyManager pageProxyManager = this.pageTracker;
        if (pageProxyManager != null) {
            // Unregistered with the same hashCode key used by register in onViewCreated; the key
            // must match for the entry to be found.
            pageProxyManager.unregister(hashCode());
        }
        WhiteScreenUtil whiteScreenUtil2 = this.whiteScreenUtil;
        if (whiteScreenUtil2 != null) {
            whiteScreenUtil2.release();
            this.whiteScreenUtil = null;
        }
        if (this.visibilityListener != null) {
            this.visibilityListener = null;
        }
        if (this.componentCallbacks != null && getActivity() != null) {
            getActivity().unregisterComponentCallbacks(this.componentCallbacks);
            this.componentCallbacks = null;
        }
    }

    /**
     * Unregisters from the EventBus, releases the resize helper and clears the API cache for this
     * fragment; a failure is reported rather than thrown.
     */
    @Override
    public void onDetach() {
        super.onDetach();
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

    /**
     * Creates the timing points and both presenters, binds and restores the load presenter from
     * the arguments, adds both as lifecycle observers and reads the statistics config; the two
     * elapsed-realtime stamps bracket this work.
     */
    @Override
    public void onFragmentInit() {
        super.onFragmentInit();
        this.webLogger.logPlain("onFragmentInit: " + getClass().getSimpleName());
        this.fragmentInitTime1 = SystemClock.elapsedRealtime();
        this.h5PointTime = new H5PointTime();

        this.loadPresenter = new FlexWebLoadPresenter<>();
        this.presenter = new FlexWebPresenter<>();

        this.loadPresenter.bindView(this);
        this.loadPresenter.restoreState(getArguments());
        getLifecycle().addObserver(this.loadPresenter);
        getLifecycle().addObserver(this.presenter);
        this.createTime = System.currentTimeMillis();
        WebViewStats.markWebViewStart();
        initStatisticsConfig();
        this.fragmentInitTime2 = SystemClock.elapsedRealtime();
    }

    /**
     * Tells the tracker the page is hidden, clears the account flag and tells the page status 4.
     */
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
        // A lost render process is reported on every resume; the same check also runs in onResume.
        reportRenderProcessGone();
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
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onLayerChange() {
        return false;
    }

    /**
     * Pauses the bridge and the resize helper, tells the page status 4, and passes the tracker
     * whether the hosting MediaActivity is still resumed (false for other activities).
     */
    @Override
    public void onPause() {
        super.onPause();
        this.webLogger.logPlain("onPause");
        if (this.libWebBridge != null) {
            this.libWebBridge.onWebPause();
        }
        reportPageStatus(4);
        AdjustResizeFix adjustResizeFix = this.lifecycleHelper;
        if (adjustResizeFix != null) {
            adjustResizeFix.pause();
        }
        boolean isActivityResumed = isMediaActivity() ? ((MediaActivity) getActivity()).isActivityResumed() : false;
        PageProxyManager pageProxyManager = this.pageTracker;
        if (pageProxyManager != null) {
            pageProxyManager.onFocusLost(isActivityResumed);
        }
    }

    /**
     * Unless skipNextResume is set (it is cleared here), tells the page status 3 and, when
     * visible, pageStatusLifeCycle with status 1; then restores tracker focus and the resize
     * helper and reports any kept render crash.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.webLogger.logPlain("onResume");
        if (this.libWebBridge != null) {
            this.libWebBridge.onWebResume();
        }

        boolean visible = getUserVisibleHint();

        if (this.skipNextResume) {
            this.skipNextResume = false;
        } else {
            reportPageStatus(3);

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
        reportRenderProcessGone();
    }

    /**
     * Order matters: resolveEnterUrl sets defaultUrl before applyStatisticsParams copies it, and
     * initScheduler makes uiHandler before the loading manager is attached with it.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.webLogger.logPlain("onViewCreated");
        this.webLogger.logTagged("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));

        WebView web = getWebView2();
        this.webLogger.logTagged("userAgent", (web == null ? "" : web.getSettings().getUserAgentString()));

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
        if (!canLoadX5) {
            initVideoHelper();
        }
        // The tracker is made fresh for each view and registered under hashCode(), the key
        // onDestroyView unregisters.
        this.pageTracker = new PageProxyManager(isLoadProxy(), isMediaActivity());
        this.pageTracker.register(hashCode());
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

    /**
     * Hands the layout's web_view to the load presenter; in debug builds a failure is rethrown,
     * otherwise it goes to the crash handler and the fragment carries on.
     */
    @Override
    public void performCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.performCreateView(layoutInflater, viewGroup, bundle);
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

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public AbsBaseFlexoWebFragment getFragment() {
        return this;
    }

    public void onPageCleanup() {
    }

    /*
     * Hooks of the page's steps that the tree gives no body for: the view set-up (web settings,
     * the video helper when X5 can't load), a visible hint, a revisit, a url this fragment loaded
     * itself, and the recovery after a render crash in the special display mode.
     */
    protected void initWebConfig() {
    }

    protected void initVideoHelper() {
    }

    protected void handleVisible(boolean fromResume) {
    }

    protected void refreshPageState(WebView view) {
    }

    protected void onPageResumed() {
    }

    protected void prepareRenderRecovery() {
    }

    /** No page of the tree is marked adapted, so the hardware fallback stays off. */
    public boolean isPageAdapted() {
        return false;
    }

    /** A page load failed for the url; pages that show their own error state override it. */
    public void notifyPageLoaded(String url) {
    }

    /** The page's render status changed (0 rendered, otherwise the load's error code). */
    public void onRenderStatusChanged(int stage) {
    }

    /**
     * Marks the report as rendering the entry url with a fresh start time; message 201 ends it as
     * success 2000 ms later unless onDestroyView or onActive removes that message first.
     */
    public void startPageTimer() {
        PageLoadInfo pageLoadInfo = this.loadReport;
        if (pageLoadInfo != null) {
            pageLoadInfo.setRendering(true);
            this.loadReport.setExtraC(getSourcePath());
            this.loadReport.setUrl(this.defaultUrl);
            this.loadReport.resetStartTime();
            UIHandler uIHandler = this.uiHandler;
            if (uIHandler != null) {
                uIHandler.sendEmptyMessageDelayed(UIHandler.H5_RED_LOAD_INFO_START, 2000L);
            }
        }
    }

    public void onUrlChanged(String url) {
    }

   /**
    * While a render crash detail is kept, fails the load report with "onRenderProcessGone:" and
    * the crash flag, e.g. "onRenderProcessGone:true"; exceptions are logged, not thrown.
    */
   public void reportRenderProcessGone() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14285061438989L).isSupported) {
         return;
      }
      if (renderProcessGoneDetail != null) {
         try {
            DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onRenderProcessGone didCrash: " + renderProcessGoneDetail.didCrash());
            PageLoadInfo pageLoadInfo = this.loadReport;
            if (pageLoadInfo != null) {
               pageLoadInfo.setErrorCode("");
               this.loadReport.setPageName(getClass().getSimpleName());
               this.loadReport.setErrorMessage("onRenderProcessGone:" + renderProcessGoneDetail.didCrash());
               this.loadReport.setExtraC(getSourcePath());
               this.loadReport.setUrl(pageUrl);
               this.loadReport.fail();
            }
         } catch (Exception exception) {
            DebugLog.logException(exception);
            if (DebugLog.loggingActive) {
               DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onRenderProcessGone Exception");
            }
         }
      }
   }

   public void onWebProgressChanged(int progress) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy1Arg(progress, this, 14078903005709L).isSupported;
      }
   }

   /**
    * Reacts to changes of the hint. Hidden to shown sends pageStatusLifeCycle(1) and status 3;
    * each hidden hint sends status 4; each shown hint runs handleVisible. While
    * skipNextVisibleHint is set, the first shown hint only records the state and clears the flag.
    */
   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isVisibleToUser, this, 13804025094669L).isSupported) {
         return;
      }
      super.setUserVisibleHint(isVisibleToUser);
      // the first visible hint only records the state
      if (isVisibleToUser && skipNextVisibleHint) {
         skipNextVisibleHint = false;
         lastVisibleHint = true;
         return;
      }
      if (!lastVisibleHint && isVisibleToUser) {
         loadUrl("javascript:KgWebMobileCall.pageStatusLifeCycle(" + buildStatusJson(1) + ")");
      }
      if (isVisibleToUser) {
         if (!lastVisibleHint) {
            reportPageStatus(3);
         }
      } else {
         reportPageStatus(4);
      }
      lastVisibleHint = isVisibleToUser;
      if (isVisibleToUser) {
         handleVisible(false);
      }
   }

   /**
    * Stamps the end time of a started load; a load that already timed out and is unreported is
    * reported as success, and the report's url becomes the finished url or pageUrl.
    */
   public void onPageLoadFinished(String url) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14259291634703L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.loadReport;
      // Only a load that was started is finished here; setTimerStarted(false) at the end makes a second
      // finish callback for the same load a no-op.
      if (pageLoadInfo != null && pageLoadInfo.isTimerStarted()) {
         this.loadReport.setEndTime(SystemClock.elapsedRealtime());
         if (this.loadReport.isTimedOut() && !this.loadReport.isReported()) {
            reportLoadState(true, "", "");
         }
         this.loadReport.updateUrl(TextUtils.isEmpty(url) ? pageUrl : url);
         this.loadReport.setTimerStarted(false);
      }
   }

   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      if (SwordSwitches.switches1 != null
            && SwordProxy.proxy3Arg(view, handler, error, this, 14066018103818L).isSupported) {
         return;
      }
      // The page's own client reports the error as the top-level frame's; the presenter decides
      // on accept or cancel.
      presenter.onReceivedSslError(true, view, handler, error);
   }

   /**
    * The installed client's current url; null before setWebView has installed one.
    */
   @Override
   public String getCurrentUrl() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 14177687255052L);
         if (proxyResult.isSupported) {
            return (String)proxyResult.result;
         }
      }
      DataCollectWebViewClient client = this.webViewClient;
      if (client != null) {
         return client.getCurrentUrl();
      }
      return null;
   }

   /**
    * A failure clears the error-free flag, which a later success leaves cleared; code, message,
    * source path and pageUrl go onto the report before endLoad.
    */
   public void reportLoadState(boolean success, String errorCode, String errorMessage) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(success, errorCode, errorMessage, this, 14267881569801L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.loadReport;
      if (pageLoadInfo != null) {
         if (!success) {
            pageLoadInfo.setErrorFree(false);
         }
         this.loadReport.setErrorCode(errorCode);
         this.loadReport.setErrorMessage(errorMessage);
         this.loadReport.setExtraC(getSourcePath());
         this.loadReport.setUrl(pageUrl);
         this.loadReport.endLoad(success);
      }
   }

   /**
    * The swipe band's bottom follows the scroll, e.g. contentRect.bottom 640 and scrollY 100 give
    * 540, so the band shrinks as the page scrolls down.
    */
   public void onWebScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(scrollX, scrollY, oldScrollX, oldScrollY, this, 13868449605132L).isSupported) {
         return;
      }
      if (scrollState == 0) {
         slideRect.bottom = contentRect.bottom - scrollY;
         if (DebugLog.loggingActive) {
            DebugLog.logVerbose("xtc_log",
                  "\u6ed1\u52a8\u505c\u6b62\u540e, \u53ef\u6ed1\u52a8\u5e95\u90e81\uff1abottom = " + slideRect.bottom);
         }
      }
   }

   @Override
   public void onLoadStateChanged(boolean state) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy1Arg(state, this, 13915694245903L).isSupported;
      }
   }

   /**
    * Ends a still-waiting entry as success, clears code and message, then cancels the report.
    */
   public void reportLoadClose() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14263586602504L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.loadReport;
      if (pageLoadInfo != null) {
         if (!pageLoadInfo.isFinished()) {
            if (DebugLog.isDebugEnabled()) {
               DebugLog.logVerbose("LoadInfo", "\u7ea2\u53c9\u7ed3\u675fwaiting\u90a3\u4e00\u6761");
            }
            this.loadReport.endLoad(true);
         }
         this.loadReport.setErrorCode("");
         this.loadReport.setErrorMessage("");
         this.loadReport.setExtraC(getSourcePath());
         this.loadReport.setUrl(pageUrl);
         this.loadReport.cancel();
      }
   }

   /**
    * When scrolling stops (state 0), the band's bottom is set from lastScrollY.
    */
   public void onWebScrollStateChanged(int state) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 13872744572429L).isSupported) {
         return;
      }
      if (state == 0) {
         slideRect.bottom = contentRect.bottom - lastScrollY;
         if (DebugLog.loggingActive) {
            DebugLog.logVerbose("xtc_log",
                  "\u624b\u6307\u79bb\u5f00\u5c4f\u5e55\u540e,\u53ef\u6ed1\u52a8\u5e95\u90e82\uff1abottom = "
                  + slideRect.bottom);
         }
      }
   }

   /**
    * Logs the error and sends an HTML error report, clearing the error-free flag first.
    */
   public void onHtmlError(String errorCode, String errorInfo) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(errorCode, errorInfo, this, 14276471504395L).isSupported) {
         return;
      }
      webLogger.logWithTag("processHTML", "errorCode:" + errorCode + "errorInfo:" + errorInfo);
      PageLoadInfo pageLoadInfo = this.loadReport;
      if (pageLoadInfo != null) {
         pageLoadInfo.setErrorFree(false);
         this.loadReport.setErrorCode(errorCode);
         this.loadReport.setErrorMessage(errorInfo);
         this.loadReport.setExtraC(getSourcePath());
         this.loadReport.setUrl(pageUrl);
         this.loadReport.reportHtmlError();
      }
   }

   public void onPageStatusChanged(int status) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy1Arg(status, this, 14113262744589L).isSupported;
      }
   }

   @Override
   public void setEntryInfo(H5EntryInfo entryInfo) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entryInfo, this, 13967233854475L).isSupported) {
         return;
      }
      this.entryInfo = entryInfo;
   }

   /**
    * Fails the report with only the source path and pageUrl set.
    */
   public void reportLoadFailure() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14272176537098L).isSupported) {
         return;
      }
      PageLoadInfo pageLoadInfo = this.loadReport;
      if (pageLoadInfo != null) {
         pageLoadInfo.setErrorFree(false);
         this.loadReport.setExtraC(getSourcePath());
         this.loadReport.setUrl(pageUrl);
         this.loadReport.fail();
      }
   }

   public void onPageEventReceived(String event, int code) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy2Arg(event, code, this, 14040248299532L).isSupported;
      }
   }

   @Override
   public void onRefreshStateChanged(boolean first, boolean second) {
      if (SwordSwitches.switches1 != null) {
         boolean isSupported = SwordProxy.proxy2Arg(first, second, this, 13907104311309L).isSupported;
      }
   }

   /**
    * True when the JS bridge dispatches the url itself; the web view client then neither loads nor
    * forwards that url.
    */
   public boolean isJsBridgeMethod(String command) {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(command, this, 14001593593355L);
         if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
         }
      }
      JSBridge bridge = jsBridge;
      return bridge != null && bridge.dispatchAsync(command);
   }

   /**
    * Marks a revisit after at least one entry; the count grows only on the first revisit, as
    * isRevisit then stays true.
    */
   public void onRevisit() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14005888560652L).isSupported) {
         return;
      }
      if (enterCount > 0) {
         if (!isRevisit) {
            revisitCount++;
         }
         isRevisit = true;
      }
   }

   public void releaseEntry() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13623636465675L).isSupported) {
         return;
      }
      // The loading manager, the entry info and its url info must be set before this is called;
      // none is null-checked.
      loadErrorHandler.onDestroy();
      RaceRequestManager.getInstance().cleanPreviousRequest(entryInfo.webUrlInfo.getUrl());
   }

   /**
    * On a revisit of a visible page, restores the title from the config (when an entry is set) and
    * lets the hook refresh the page.
    */
   public void refreshOnRevisit() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13945759017486L).isSupported) {
         return;
      }
      if (isRevisit && pageVisible) {
         if (entryInfo != null) {
            getTitleDelegate().setTitle(barController.getWebTitle());
         }
         refreshPageState(getWebView());
      }
   }

   /**
    * The object registered as "external"; each of its calls first checks that the current url is
    * one of the app's pages and otherwise answers null or false.
    */
   protected class JavaWebExternal extends DataCollectWebExternal implements JSBridge.JSBridgeExternal {
      public JavaWebExternal() {
      }

      @Override
      @JavascriptInterface
      public String superCall(int paramCode, String params) throws JSONException {
         if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(paramCode, params, this, 19383187695624L);
            if (proxyResult.isSupported) {
               return (String)proxyResult.result;
            }
         }
         if (!isAppPage()) {
            return null;
         }
         super.superCall(paramCode, params);
         if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "网页回调  代号：" + paramCode + "内容：" + params);
         }

         return AbsBaseFlexoWebFragment.this.callNative(paramCode, params);
      }

      @Override
      @JavascriptInterface
      public String superCall(int paramCode) {
         if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(paramCode, this, 19387482662921L);
            if (proxyResult.isSupported) {
               return (String)proxyResult.result;
            }
         }
         if (!isAppPage()) {
            return null;
         }
         if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "网页回调  代号：" + paramCode);
         }

         AbsBaseFlexoWebFragment.this.onPageStatusChanged(paramCode);
         return AbsBaseFlexoWebFragment.this.getParam(paramCode);
      }

      /** The page's call to a web bridge plug-in by its action name. */
      @JavascriptInterface
      public boolean callBridge(String action, String data) throws JSONException {
         return isAppPage() && AbsBaseFlexoWebFragment.this.callBridge(action, data);
      }

      /**
       * The calls are answered only for the app's own pages: one off the web (an offline package
       * or file), one on the host the page was opened with, or one a host or prefix list of the
       * app names. A web page the user follows a link to beyond them gets no answer.
       */
      private boolean isAppPage() {
         String url = webViewClient == null ? null : webViewClient.getCurrentUrl();
         // The last test compares only hosts: the current url and the config's web url must have
         // equal hosts.
         return !KugouWebUtils.isHttpUrl(url) || H5EntryInfo.isWhitelisted(url) || KugouWebUtils.isPayWhiteListUrl(url)
               || WebUrlHeader.hasAllowedPrefix(url) || (barController != null
               && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(barController.getWebUrl())).getHost()));
      }
   }

   /**
    * Runs the fragment's timed UI work; it holds the fragment weakly and drops each message once
    * the fragment is gone or not alive.
    */
   private static class UIHandler extends SafeHandler {
      public static final int MSG_RECIEVE_FILE_URI = 1;
      public static final int UI_REFRESH_PREGRESS_BAR_VIRTUAL_START = 2;
      public static final int UI_REFRESH_PREGRESS_BAR_VIRTUAL_END = 3;
      public static final int H5_CHECK_HTML_ERROR_START = 200;
      public static final int H5_RED_LOAD_INFO_START = 201;
      private WeakReference<AbsBaseFlexoWebFragment> weakReference;

      public UIHandler(AbsBaseFlexoWebFragment containerFragment) {
         this.weakReference = new WeakReference(containerFragment);
      }

      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         AbsBaseFlexoWebFragment containerFragment = (AbsBaseFlexoWebFragment)this.weakReference.get();
         if (containerFragment != null && containerFragment.isAlive()) {
            switch(msg.what) {
            // Delivers the worker's converted uris (null when none) to the multi-file callback and
            // drops the callback.
            case MSG_RECIEVE_FILE_URI:
               Uri[] uris = (Uri[])msg.obj;
               AbsBaseFlexoWebFragment.getFilePathCallback2(containerFragment).onReceiveValue(uris);
               AbsBaseFlexoWebFragment.accessSetFilePathCallback2(containerFragment, null);
               break;
            case UI_REFRESH_PREGRESS_BAR_VIRTUAL_START:
               // virtual progress creeps up to 20 until real progress arrives
               if (containerFragment.progressBar != null && containerFragment.progressBar.getProgress() <= 20) {
                  // E.g. bar at 12 and virtual 0: the larger is 12, plus 1 gives 13, and the
                  // message repeats every 100 ms until 20; a bar already above 20 stops the creep.
                  AbsBaseFlexoWebFragment.setVirtualProgress(containerFragment,
                        Math.max(AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment), containerFragment.progressBar.getProgress()));
                  AbsBaseFlexoWebFragment.setVirtualProgress(containerFragment, AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment) + 1);
                  containerFragment.setProgress2(AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment));
                  containerFragment.progressBar.setVisibility(containerFragment.adjustProgressVisibility(0));
                  if (AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment) >= 20) {
                     AbsBaseFlexoWebFragment.getUiHandler(containerFragment).removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
                  } else {
                     AbsBaseFlexoWebFragment.getUiHandler(containerFragment).sendEmptyMessageDelayed(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START, 100L);
                  }
               } else {
                  AbsBaseFlexoWebFragment.getUiHandler(containerFragment).removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
               }
               break;
            case UI_REFRESH_PREGRESS_BAR_VIRTUAL_END:
               // Ends the bar: adds 5 to the larger of virtual and real progress every 50 ms,
               // capped at 100, e.g. 80, 85, 90, 95, 100, and the tick that sees 100 stops both
               // messages and zeroes the virtual value.
               if (containerFragment.progressBar != null) {
                  int progress = containerFragment.progressBar.getProgress();
                  if (progress >= 100) {
                     AbsBaseFlexoWebFragment.finishVirtualProgress(containerFragment);
                  } else {
                     progress = Math.max(AbsBaseFlexoWebFragment.getVirtualProgress(containerFragment), progress) + 5;
                     containerFragment.setProgress2(progress <= 100 ? progress : 100);
                     containerFragment.progressBar.setVisibility(containerFragment.adjustProgressVisibility(0));
                     AbsBaseFlexoWebFragment.getUiHandler(containerFragment).sendEmptyMessageDelayed(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_END, 50L);
                  }
               }
               break;
            // Codes 100 to 103 go to the loading manager: load timeout, page active, simulated
            // timeout and fallback hide.
            case 100:
               containerFragment.loadErrorHandler.onLoadTimeout();
               break;
            case 101:
               containerFragment.loadErrorHandler.onActive((String)msg.obj);
               break;
            case 102:
               containerFragment.loadErrorHandler.onSimulatedTimeout();
               break;
            case 103:
               containerFragment.loadErrorHandler.onFallbackHide();
               break;
            case H5_CHECK_HTML_ERROR_START:
               AbsBaseFlexoWebFragment.accessCheckHtmlError(containerFragment);
               break;
            // Ends the load report as success once startPageTimer's delay runs out.
            case H5_RED_LOAD_INFO_START:
               if (AbsBaseFlexoWebFragment.getWebSessionTracker(containerFragment) != null) {
                  AbsBaseFlexoWebFragment.getWebSessionTracker(containerFragment).endLoad(true);
               }
               break;
            default:
               return;
            }

            return;
         }
      }
   }

   /**
    * Runs worker instructions for a fragment held weakly; returns false when it is gone or not
    * alive, true otherwise.
    */
   private static class WorkerScheduleCallback implements WorkScheduler.Callback {
      public static final int WORKER_CHECK_LOAD_URL_PROGRESS = 1;
      public static final int WORKER_GET_FILE_URI = 2;
      private WeakReference<AbsBaseFlexoWebFragment> weakReference;

      public WorkerScheduleCallback(AbsBaseFlexoWebFragment fragment) {
         this.weakReference = new WeakReference(fragment);
      }

      @Override
      public boolean handleInstruction(Instruction ins) {
         if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ins, this, 18524194223624L);
            if (proxyResult.isSupported) {
               return (Boolean)proxyResult.result;
            }
         }
         final AbsBaseFlexoWebFragment containerFragment = (AbsBaseFlexoWebFragment)this.weakReference.get();
         if (containerFragment != null && containerFragment.isAlive()) {
            switch(ins.what) {
            // Load timeout, armed for 300000 ms (five minutes) in onPageStarted: when it fires,
            // the load is marked aborted and stopped on the UI thread.
            case WORKER_CHECK_LOAD_URL_PROGRESS:
               if (DebugLog.loggingActive) {
                  DebugLog.logErrorWithTag("xinshenweb", "WORKER_CHECK_LOAD_URL_PROGRESS");
               }

               containerFragment.runOnUITread(new Runnable() {
                  @Override
                  public void run() {
                     AbsBaseFlexoWebFragment.setLoadAborted(containerFragment, true);
                     if (containerFragment.webView != null) {
                        containerFragment.webView.stopLoading();
                     }

                  }
               });
               break;
            case WORKER_GET_FILE_URI:
               {
                  // Keeps only items with a uri and a file path; no usable item gives null. A
                  // queued message 1 is replaced by this result.
                  ClipData clipData = (ClipData)ins.obj;
                  Uri[] uris = null;
                  int i;
                  if (clipData != null && clipData.getItemCount() > 0) {
                     ArrayList uriList = new ArrayList();

                     for(i = 0; i < clipData.getItemCount(); ++i) {
                        ClipData.Item imageItem = clipData.getItemAt(i);
                        boolean isItemValid = imageItem != null && imageItem.getUri() != null;
                        if (isItemValid) {
                           String imagePath = KugouWebUtils.getPath(containerFragment.getContext(), imageItem.getUri());
                           if (!TextUtils.isEmpty(imagePath)) {
                              uriList.add(Uri.fromFile(new File(imagePath)));
                           }
                        }
                     }

                     if (uriList.size() > 0) {
                        uris = (Uri[])uriList.toArray(new Uri[uriList.size()]);
                     }
                  }

                  if (DebugLog.loggingActive) {
                     DebugLog.logErrorWithTag("xinshenWeb", "5.0以上：clipData != null : WORKER_GET_FILE_URI");
                  }

                  AbsBaseFlexoWebFragment.getUiHandler(containerFragment).removeMessages(UIHandler.MSG_RECIEVE_FILE_URI);
                  AbsBaseFlexoWebFragment.getUiHandler(containerFragment).obtainMessage(UIHandler.MSG_RECIEVE_FILE_URI, uris).sendToTarget();
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

	/**
	 * Chrome client for the page: logs console output, opens file choosers, shows full-screen
	 * video and handles alerts, titles, progress and permission requests.
	 */
	protected class FlexoWebChromeClient extends SafeWebChromeClient {
		private View videoView = null;
		private boolean isFullScreen = false;

		public FlexoWebChromeClient(final String tag, final Class safeClass) {
			super(tag, safeClass);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 13456132738572L);
				if (result.isSupported) {
					return (Bitmap) result.result;
				}
			}
			// A black poster replaces the default video poster.
			return ImageUtil.drawableToBitmap(new ColorDrawable(Color.BLACK));
		}

		public boolean isFullScreen() {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 13469017640463L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			return this.isFullScreen;
		}

		/**
		 * 设置WebView Console日志管理
		 */
		@Override
		public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(consoleMessage, this, 13481902542858L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Error, tip and warning messages go to the logger at matching levels; other levels
			// are not logged here.
			if (consoleMessage != null && consoleMessage.messageLevel() != null) {
				if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
					AbsBaseFlexoWebFragment.this.webLogger.logError(consoleMessage.message());
				} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
					AbsBaseFlexoWebFragment.this.webLogger.logInfo(consoleMessage.message());
				} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
					AbsBaseFlexoWebFragment.this.webLogger.logWarn(consoleMessage.message());
				}
			}
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy3Arg(uploadMsg, acceptType, capture, this, 13473312608264L).isSupported) {
				return;
			}
			AbsBaseFlexoWebFragment.accessSetFilePathCallback(AbsBaseFlexoWebFragment.this, uploadMsg);
			List<String> acceptTypes;
			if (!TextUtils.isEmpty(acceptType)) {
				acceptTypes = AbsBaseFlexoWebFragment.accessSplitValues(AbsBaseFlexoWebFragment.this, new String[]{acceptType});
			} else {
				acceptTypes = Collections.singletonList("*/*");
			}
			AbsBaseFlexoWebFragment.accessHandleChooserResult(AbsBaseFlexoWebFragment.this, true, acceptTypes, false);
		}

		@SuppressLint({ "NewApi" })
		@Override
		public boolean onShowFileChooser(final WebView webview, final ValueCallback<Uri[]> filePathCallback,
				final WebChromeClient.FileChooserParams fileChooserParams) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy3Arg(webview, filePathCallback, fileChooserParams, this,
						13477607575561L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Stores the callback, splits the accept types and checks for multi-select mode;
			// returning true tells the WebView this client will answer the callback.
			AbsBaseFlexoWebFragment.accessSetFilePathCallback2(AbsBaseFlexoWebFragment.this, filePathCallback);
			boolean multiple = false;
			List<String> acceptTypes = null;
			if (fileChooserParams != null) {
				final String[] acceptTypess = fileChooserParams.getAcceptTypes();
				if (acceptTypess != null && acceptTypess.length > 0) {
					acceptTypes = AbsBaseFlexoWebFragment.accessSplitValues(AbsBaseFlexoWebFragment.this, acceptTypess);
				}
				if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
					multiple = true;
				}
			}
			AbsBaseFlexoWebFragment.accessHandleChooserResult(AbsBaseFlexoWebFragment.this, false, acceptTypes, multiple);
			return true;
		}

		/**
		 * 全屏播放视频时的回调
		 */
		private IX5WebChromeClient.CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy2Arg(view, callback, this, 13438952869384L).isSupported) {
				return;
			}
			// A second custom view while one is shown only hides the first and returns. Otherwise
			// the video view goes into the content on black (hiding the playing bar where there is
			// one), in landscape and full screen.
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}
			videoView = view;
			this.isFullScreen = true;
			myCallback = callback;
			final ViewPagerFrameworkDelegate delegate = AbsBaseFlexoWebFragment.this.getDelegate();
			if (delegate != null) {
				delegate.addViewToContent(view);
				if (AbsBaseFlexoWebFragment.this.hasPlayingBar()) {
					delegate.setAdditionalContentVisible(false);
				}
			}
			videoView.setBackgroundColor(Color.BLACK);
			AbsBaseFlexoWebFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			SystemUtils.setFullScreen(AbsBaseFlexoWebFragment.this.getActivity(), true);
		}

		/**
		 * 隐藏视频全屏播放的View
		 */
		@Override
		public void onHideCustomView() {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13443247836681L).isSupported) {
				return;
			}
			exitFullScreen();
		}

		void exitFullScreen() {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13447542803978L).isSupported) {
				return;
			}
			// Only while a video is full screen: tells the player it is hidden, removes the view,
			// restores the playing bar from the config, restores orientation (notifyOrientation on
			// framework activities, portrait otherwise) and leaves full screen.
			if (videoView != null && isFullScreen) {
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}
				isFullScreen = false;
				final ViewPagerFrameworkDelegate delegate = AbsBaseFlexoWebFragment.this.getDelegate();
				if (delegate != null) {
					delegate.removeViewFromContent(videoView);
					if (AbsBaseFlexoWebFragment.this.hasPlayingBar()) {
						delegate.setAdditionalContentVisible(AbsBaseFlexoWebFragment.this.barController.getHasPlayingBar());
					}
				}
				if (AbsBaseFlexoWebFragment.this.getActivity() instanceof AbsFrameworkActivity) {
					((AbsFrameworkActivity) AbsBaseFlexoWebFragment.this.getActivity()).notifyOrientation();
				} else {
					AbsBaseFlexoWebFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				SystemUtils.setFullScreen(AbsBaseFlexoWebFragment.this.getActivity(), false);
			}
		}

		@Override
		public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult result) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult proxyResult = SwordProxy.proxy4Arg(webView, url, message, result, this, 13451837771275L);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}
			}
			// Alerts show as the app's risk dialog; the JsResult is cancelled at once so the
			// page's script does not wait, and true marks the alert handled.
			WebViewUtils.showRiskDialog(AbsBaseFlexoWebFragment.this.getActivity(), message);
			result.cancel();
			return true;
		}

		@Override
		public void onReceivedTitle(final WebView webView, final String title) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(webView, title, this, 13464722673166L).isSupported) {
				return;
			}
			super.onReceivedTitle(webView, title);
			// Skipped while needsReload is set; the title goes to onUrlChanged, and only a title
			// isNativeUrl accepts becomes the bar title.
			if (AbsBaseFlexoWebFragment.this.needsReload) {
				return;
			}
			AbsBaseFlexoWebFragment.this.onUrlChanged(title);
			if (DebugLog.loggingActive) {
				DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onReceivedTitle,mTitle=" + title);
			}
			if (isNativeUrl(title)) {
				AbsBaseFlexoWebFragment.this.barController.setWebTitleText(title);
				AbsBaseFlexoWebFragment.this.getTitleDelegate().setTitle(title);
			}
		}

		@Override
		public void onProgressChanged(final WebView webView, int newProgress) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy2Arg(webView, newProgress, this, 13460427705869L).isSupported) {
				return;
			}
			if (loadErrorHandler.onProgressChanged(webView, newProgress, !TextUtils.isEmpty(currentUrl2))) {
				return;// 在loadErrorHandler中统一处理加载失败
			}
			super.onProgressChanged(webView, newProgress);
			AbsBaseFlexoWebFragment.this.webLogger.logSampled("onProgressChanged", String.valueOf(newProgress));
			if (DebugLog.loggingActive) {
				DebugLog.logDebugWithPrefix("xinshenweb", "onProgressChanged newProgress = " + newProgress);
			}
			// At 100 a pending HTML check is dropped; a new one is scheduled after errorHtmlDelay
			// (e.g. 1500 ms) only with no failed url and both switches on, or run at once for a
			// delay of 0 or less.
			if (newProgress >= 100) {
				//加载完成，中断html检查
				getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.H5_CHECK_HTML_ERROR_START);
				// 当前页面有错误页面则不进行后续检查操作
				if (TextUtils.isEmpty(currentUrl2) && accessIsErrorHtmlSwitch(AbsBaseFlexoWebFragment.this)
						&& accessIsHtmlErrorCheckEnabled(AbsBaseFlexoWebFragment.this)) {
					long checkDelay = accessGetErrorHtmlDelay(AbsBaseFlexoWebFragment.this);
					if (checkDelay > 0) {
						getUiHandler(AbsBaseFlexoWebFragment.this).sendEmptyMessageDelayed(UIHandler.H5_CHECK_HTML_ERROR_START, checkDelay);
					} else {
						accessCheckHtmlError(AbsBaseFlexoWebFragment.this);
					}
				}
			}
			// Pages with a hidden progress bar: below 100 prepareLoad runs unless the dialog is
			// up; at 100 a failed url with the load started and no X5 extension shows the error
			// view, else the page turns ready.
			if (barController.getHideProgressBar()) {
				// loading页面
				if (newProgress < 100) {
					if (!isProgressDialogShowing()) {
						prepareLoad();
					}
				} else {// 结束加载显示界面
					if (accessIsShowConfigEnabled(AbsBaseFlexoWebFragment.this)) {
						if (DebugLog.isDebugEnabled()) {
							DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment",
									"onProgressChanged mFailURL " + currentUrl2);
						}
						if (!TextUtils.isEmpty(currentUrl2)
								&& webView.getX5WebViewExtension() == null && isLoadStarted(AbsBaseFlexoWebFragment.this)) {
							showErrorView();
						} else {
							onPageReady();
						}
					} else {
						onPageReady();
					}
				}
			} else {
				if (accessIsShowConfigEnabled(AbsBaseFlexoWebFragment.this)) {
					if (newProgress >= 100) {
						if (DebugLog.isDebugEnabled()) {
							DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment",
									"onProgressChanged mFailURL " + currentUrl2);
						}
						if (!TextUtils.isEmpty(currentUrl2)
								&& webView.getX5WebViewExtension() == null && isLoadStarted(AbsBaseFlexoWebFragment.this)) {
							showErrorView();
						} else {
							onPageReady();
						}
					} else {
						// With entry checks on, the page turns ready from progress 20; without
						// them at once.
						if ((isEntryCheckEnabled() && newProgress >= 20) || !isEntryCheckEnabled()) {
							DebugLog.logDebugWithPrefix("h5:loading:log", "1加载进度中展示webview  isNeedShowRefresh ->true");
							onPageReady();
						}
					}
				} else {
					if ((isEntryCheckEnabled() && newProgress >= 20) || !isEntryCheckEnabled()) {
						DebugLog.logDebugWithPrefix("h5:loading:log", "2加载进度中展示webview isNeedShowRefresh ->false");
						onPageReady();
					}
				}
				// Real progress drives the bar only when it is not behind it: e.g. bar 15 and
				// progress 40 set the bar to 40 and stop the creep, while progress 10 changes
				// nothing. After onActive has started a load, real progress only stops the
				// creeping messages.
				if (progressBar != null && progressBar.getProgress() <= newProgress && getUiHandler(AbsBaseFlexoWebFragment.this) != null) {
					if (isLoadStarted(AbsBaseFlexoWebFragment.this)) {
						setLastStatus(AbsBaseFlexoWebFragment.this, 0);
						getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
						getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_END);
					} else {
						if (newProgress < 0) {
							newProgress = 0;
						} else if (newProgress > 100) {
							newProgress = 100;
						}
						if (newProgress < 100) {
							if (newProgress > 20) {
								getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_START);
								// 更新进度条，使进度条显示有一个平滑的过程
								setProgress2(newProgress);
								progressBar.setVisibility(adjustProgressVisibility(View.VISIBLE));
							}
							getUiHandler(AbsBaseFlexoWebFragment.this).removeMessages(UIHandler.UI_REFRESH_PREGRESS_BAR_VIRTUAL_END);
						}
					}
					accessSetLastProgress(AbsBaseFlexoWebFragment.this, newProgress);
				}
				// The first progress report of a load clears the loading flag.
				setLoadingFlag(AbsBaseFlexoWebFragment.this, false);
			}
		}

		@Override
		public void onPermissionRequest(final PermissionRequest request) {
			if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(request, this, 13434657901583L).isSupported) {
				return;
			}
			// Grants only after the user allows the matching app permission for a single audio or
			// video capture resource; a view without a live renderer, more than one resource or
			// any other resource is denied.
			if (!isWebReady(AbsBaseFlexoWebFragment.this)) {
				request.deny();
				return;
			}
			final String[] resources = request.getResources();
			if (resources.length != 1) {
				request.deny();
				return;
			}
			final String requestStr = resources[0];
			if ("android.webkit.resource.AUDIO_CAPTURE".equals(requestStr)) {
				PermissionRequester.requestRecordPermission(AbsBaseFlexoWebFragment.this, new OnPermissionCallback() {

					@Override
					public void onDenied(final List<String> list) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 11162620168206L).isSupported) {
							return;
						}
						request.deny();
					}

					@Override
					public void onGranted(final String s, final List<String> strings) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(s, strings, this, 11158325200909L).isSupported) {
							return;
						}
						request.grant(request.getResources());
					}

				});
			} else if ("android.webkit.resource.VIDEO_CAPTURE".equals(requestStr)) {
				PermissionRequester.requestCameraPermission(AbsBaseFlexoWebFragment.this, new OnPermissionCallback() {

					@Override
					public void onDenied(final List<String> list) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(list, this, 15178414649869L).isSupported) {
							return;
						}
						request.deny();
					}

					@Override
					public void onGranted(final String s, final List<String> strings) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(s, strings, this, 15174119682572L).isSupported) {
							return;
						}
						request.grant(request.getResources());
					}
				});
			} else {
				request.deny();
			}
		}
	}

	/**
	 * Web view client for the page: filters url loads, records failures in currentUrl2 and the
	 * load report, arms the load timeout and runs the page-finished chain.
	 */
	protected class FlexWebViewClient extends DataCollectWebViewClient {

		public FlexWebViewClient() {
		}

		/** 判断url是否属于淘宝或天猫域名 */
		private boolean isFitPattern(final String url) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 17467632252938L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// The whole url must match: http or https, any number of dot-ended labels, then one of
			// the two domains and anything after.
			Pattern pattern = Pattern.compile("((http|https)://)(([a-zA-z0-9]+\\.){0,})((taobao.com)|(tmall.com)).*");
			Matcher matcher = pattern.matcher(url);
			// 是否匹配淘宝或天猫域名
			return matcher.matches();
		}

		/**
		 * 页面加载完成时是否忽略该url
		 */
		private boolean isPageFinishedIgnoreUrl(final String url) {
			if (SwordSwitches.switches1 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 17463337285641L);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
			}
			// Matching pages get no processHTML script in onPageFinished.
			if (!TextUtils.isEmpty(url) && (url.startsWith("https://mclient.alipay.com") || isFitPattern(url))) {
				return true;
			}

			return false;
		}

		@Override
		public void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy3Arg(webView, request, error, this, 17450452383246L).isSupported) {
				return;
			}
			// Only logs and forwards the code and url; the failure handling is in the other
			// onReceivedError.
			super.onReceivedError(webView, request, error);
			AbsBaseFlexoWebFragment.this.verifyCurrentUrl(5);
			int errorCode = 0;
			if (error != null) {
				errorCode = error.getErrorCode();
			}
			String url = "";
			if (request != null && request.getUrl() != null) {
				url = request.getUrl().toString();
			}
			AbsBaseFlexoWebFragment.this.webLogger.logSampled("onReceivedError1", ",code: " + errorCode + "url: " + url);
			AbsBaseFlexoWebFragment.this.onPageEventReceived(url, errorCode);
		}

		@Override
		public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
			if (SwordSwitches.switches1 != null
					&& SwordProxy.proxy4Arg(webView, errorCode, description, failingUrl, this, 17459042318344L).isSupported) {
				return;
			}
			// Tries a retry url first, loading it through shouldOverrideUrlLoading. Without one it
			// records the failure: the render status and prepare hooks run, the load timeout is
			// dropped, the failing url goes into currentUrl2 (except for code -10), and when it is
			// the WebView's own url the load report fails.
			super.onReceivedError(webView, errorCode, description, failingUrl);
			AbsBaseFlexoWebFragment.this.verifyCurrentUrl(7);
			AbsBaseFlexoWebFragment.this.webLogger.logSampled("onReceivedError2", ",code: " + errorCode + "url: " + failingUrl);
			AbsBaseFlexoWebFragment.this.onPageEventReceived(failingUrl, errorCode);
			AbsBaseFlexoWebFragment.this.notifyPageLoaded(failingUrl);
			String checkUrl = AbsBaseFlexoWebFragment.getRetryStrategy(AbsBaseFlexoWebFragment.this).resolveAckUrl("AbsBaseFlexWebFragment", failingUrl);
			if (!TextUtils.isEmpty(checkUrl)) {
				AbsBaseFlexoWebFragment.this.webLogger.logSampled("onReceivedError2", "retry url: " + checkUrl);
				this.shouldOverrideUrlLoading(webView, checkUrl);
			} else {
				AbsBaseFlexoWebFragment.this.onRenderStatusChanged(errorCode);
				AbsBaseFlexoWebFragment.this.onPrepareWebView();
				if (DebugLog.isDebugEnabled()) {
					DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
							"onReceivedError errorCode= " + errorCode + " failingUrl= " + failingUrl);
				}
				getWorkScheduler(AbsBaseFlexoWebFragment.this).removeInstructions(1);
				if (errorCode != -10) {
					AbsBaseFlexoWebFragment.this.currentUrl2 = failingUrl;
					if (DebugLog.isDebugEnabled()) {
						DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
								"onReceivedError old mFailURL=" + currentUrl2);
					}
				}
				AbsBaseFlexoWebFragment.this.setProgressVisible(true);
				if (!TextUtils.isEmpty(webView.getUrl()) && TextUtils.equals(failingUrl, webView.getUrl())) {
					if (accessIsShowConfigEnabled(AbsBaseFlexoWebFragment.this)) {
						AbsBaseFlexoWebFragment.this.currentUrl2 = failingUrl;
					}
					if (DebugLog.isDebugEnabled()) {
						DebugLog.logErrorWithTag("AbsBaseFlexWebFragment",
								"onReceivedError old mFailURL=" + currentUrl2);
					}
					AbsBaseFlexoWebFragment.this.reportLoadState(false, String.valueOf(errorCode), description);
				}
			}
		}

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decides who loads a url. Bridge urls are taken; http(s) urls get the retry parameter
            // and are loaded here (with a Referer for pay-list urls, prefix headers for allowed
            // prefixes) unless pendingUrl is set; intent and blank urls are dropped; tel and sms
            // go to KugouWebUtils; content and file follow WebSafeUtil; about and kugou go to the
            // WebView; anything else is reported and dropped.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(view, url, this, 17446157415949L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // The loading manager sees every url before the checks below.
            loadErrorHandler.shouldOverrideUrlLoading(view, url);
            if (webView == null) {
                return false;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (isJsBridgeMethod(url)) {
                return true;
            }
            if (KugouWebUtils.isHttpUrl(url)) {
                verifyCurrentUrl(4);
                AbsBaseFlexoWebFragment.setOverrideFlag(AbsBaseFlexoWebFragment.this, true);
                url = WebViewUtils.appendVerifyParams(AbsBaseFlexoWebFragment.getRetryStrategy(AbsBaseFlexoWebFragment.this)
                        .resolveAckParam("AbsBaseFlexWebFragment", url));
                String url2 = resolveUrl(url);
                if (DebugLog.loggingActive)
                    DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "shouldOverrideUrlLoading url is " + url2);

                if (KugouWebUtils.isPayWhiteListUrl(url2)) {
                    Map<String, String> referrerMap = new HashMap<>();
                    // One page kind WebViewUtils names gets a fixed Referer; the others send the
                    // current page url and keep it in referrerUrl.
                    if (WebViewUtils.isSuningPage(barController)) {
                        referrerMap.put("Referer", "https://m.suning.com");
                    } else {
                        referrerUrl = webView.getUrl();
                        referrerMap.put("Referer", webView.getUrl());
                    }
                    webView.loadUrl(url2, referrerMap);
                } else {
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
                onPageResumed();
                return true;
            }
            String url3 = url.toLowerCase();
            if (url3.startsWith("intent://"))
                return true;
            if (StringUtil.isBlankText(url)) {
                if (DebugLog.isLogcatEnabled() && DebugLog.loggingActive)
                    DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "shouldOverrideUrlLoading isOtherScheme is " + url);
                return true;
            }

            if (KugouWebUtils.handleTelOrSmsUrl(AbsBaseFlexoWebFragment.this, url)) {
                return true;
            }
            if (url3.startsWith("content://")) {
                return WebSafeUtil.checkOverrideUrl(2, url3);
            }
            if (url3.startsWith("file://")) {
                return WebSafeUtil.checkOverrideUrl(1, url3);
            }
            if (url3.startsWith("about://")) {
                return false;
            }
            if (url3.startsWith("kugou://")) {
                return false;
            }
            ERM.getInstance().report(11915342, url);
            return true;
        }

        @Override
        public void onRedirectCallback(final String sourceUrl, final String redirectUrl) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(sourceUrl, redirectUrl, this, 17437567481355L).isSupported)
                return;
            super.onRedirectCallback(sourceUrl, redirectUrl);
            // Passes the redirect to the history delegate on the UI thread.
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
            // Bridge urls stop here and are not passed on as resources.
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
            // WebSafeUtil decides the response; an exception falls back to the default one.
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
            // Resets state for a new page: syncs cookies, tells the loading manager, marks the
            // timers, sets the pending flag, arms the load timeout, clears the view and keeps the
            // url as activeUrl.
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

            if (progressBar != null && AbsBaseFlexoWebFragment.getProgress(AbsBaseFlexoWebFragment.this) == 0) {
                startTimerForPkg();
            }

            if (h5PointTime != null) {

                h5PointTime.setPageStartedTime();
            }
            if (fullscreenHelper != null) {
                fullscreenHelper.setPageUrl(TextUtils.isEmpty(url) ? defaultUrl : url);
                fullscreenHelper.markPagerStarted();
            }
            AbsBaseFlexoWebFragment.setPendingFlag(AbsBaseFlexoWebFragment.this, true);
            notifyPageStarted(url);
            startedUrl = url;
            if (progressBar != null) {
                if (h5PointTime != null) {
                    h5PointTime.setStartedTime(progressBar.getStartTimeTm());
                }
                progressBar.markPagerStarted();
                progressBar.setStartUrlForce(TextUtils.isEmpty(url) ? defaultUrl : url);
            }

            // The five-minute timeout is armed only when none is queued, so a later page start
            // within those minutes does not restart it.
            if (!AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).hasInstructions(1)) {
                if (DebugLog.loggingActive)
                    DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "mWorkerHandler does not has message");
                AbsBaseFlexoWebFragment.setLoadAborted(AbsBaseFlexoWebFragment.this, false);
                AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).removeInstructions(1);
                AbsBaseFlexoWebFragment.getWorkScheduler(AbsBaseFlexoWebFragment.this).sendEmptyInstructionDelayed(1, 300000L);
            }
            if (webView != null) {
                webView.clearView();
                webView.invalidate();
            }
            if (KugouWebUtils.isHttpUrl(url)) {
                AbsBaseFlexoWebFragment.recordJsUrl(AbsBaseFlexoWebFragment.this, url);
            }
            activeUrl = url;
            // On the first load of a page without a title bar and with no failure, the loading
            // state shows with the config's title options.
            if (barController != null && barController.getHideTitleBar()
                    && !AbsBaseFlexoWebFragment.accessIsFirstPageLoaded(AbsBaseFlexoWebFragment.this)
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
            // Ends the page's statistics when progress is 100, lets the loading manager take the
            // callback first, then runs the http-only chain: processHTML script, timeout drop,
            // callbacks, history delegate and the ready or detach hook.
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
            if (webView != null && webView.getProgress() == 100) {
                if (progressBar != null) {
                    progressBar.markPagerFinished();
                }
                if (fullscreenHelper != null) {
                    fullscreenHelper.markPagerFinished();
                }
                if (h5PointTime != null)
                    h5PointTime.setPageFinishedTime();
                // A report still error-free ends as success for a ready entry check; otherwise a
                // clean load starts the delayed render timer, and a failed url ends it as a
                // failure.
                if (AbsBaseFlexoWebFragment.getWebSessionTracker(AbsBaseFlexoWebFragment.this) != null
                        && AbsBaseFlexoWebFragment.getWebSessionTracker(AbsBaseFlexoWebFragment.this).isErrorFree()) {
                    if (isEntryCheckEnabled() && flexHelper != null && flexHelper.ready) {
                        reportLoadState(true, "", "");
                    } else {
                        if (TextUtils.isEmpty(currentUrl2)) {
                            startPageTimer();
                        } else {
                            reportLoadState(false, "", "");
                        }

                    }
                }
            }

            if (loadErrorHandler.onPageFinished(url, !TextUtils.isEmpty(currentUrl2))) {
                return;
            }
            if (!loadErrorHandler.isLoadingClosed()) {
                setProgressVisible(!AbsBaseFlexoWebFragment.isErrorState(AbsBaseFlexoWebFragment.this));
            }

            if (webViewListener != null) {
                webViewListener.onPageFinished();
            }
            // Non-http urls stop here, after the listener has been told.
            if (!url.startsWith("http")) {
                return;
            }
            AbsBaseFlexoWebFragment.recordFinishedUrl(AbsBaseFlexoWebFragment.this, url);
            super.onPageFinished(view, url);
            if (!isPageFinishedIgnoreUrl(url)) {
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
                // The detach hook runs for a failed url or while the "sp_web_error" preference is
                // true (its default); only with the preference false and no failure does the page
                // turn ready.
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
            // Adds "external" again after each finished http page.
            addExternalJsInterface();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, request, errorResponse, this, 17454747350543L).isSupported)
                return;
            // Only a main-frame error, or one for the WebView's own url, counts as a page failure;
            // other sub-resource errors are only logged and forwarded.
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
                if (AbsBaseFlexoWebFragment.accessIsShowConfigEnabled(AbsBaseFlexoWebFragment.this) && !intercept) {
                    // The failed url is the WebView's url or the failing url, kept only with
                    // show-config on and the 521 case above not applying.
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
            onPageEventReceived(request.getUrl() == null ? "" : request.getUrl().toString(), errorCode);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, handler, error, this, 17484812122126L).isSupported)
                return;
            // Clears the pending flag first, since showSslError builds no dialog while it is set,
            // then hands the error to the fragment.
            verifyCurrentUrl(8);
            webLogger.logSampled("onReceivedSslError", error == null ? "" : error.getUrl());
            AbsBaseFlexoWebFragment.setPendingFlag(AbsBaseFlexoWebFragment.this, false);
            AbsBaseFlexoWebFragment.this.onReceivedSslError(view, handler, error);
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
            // Counts the loss, stops permission grants, resets the load state and the white-screen
            // tester, keeps the detail for later reports and sets fromCache; special display modes
            // recover and report at once. Returning true tells the WebView the app has handled the
            // loss.
            verifyCurrentUrl(9);
            webLogger.logSampled("onRenderProcessGone", detail == null ? "" : String.valueOf(detail.didCrash()));
            DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "onRenderProcessGone: " + activeUrl);
            loadCount++;
            AbsBaseFlexoWebFragment.setRenderFlag(AbsBaseFlexoWebFragment.this, false);
            resetLoadState();
            if (whiteScreenUtil != null) {
                whiteScreenUtil.setUrl("onRenderProcessGone");
                whiteScreenUtil.release();
            }
            renderProcessGoneDetail = detail;
            fromCache = true;
            if (isSpecialDisplayMode()) {
                prepareRenderRecovery();
                reportRenderProcessGone();
            }
            return true;
        }
}
}
