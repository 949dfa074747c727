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
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.android.h5.WhiteScreenUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.base.MainTabSelectedEvent;
import com.zaltatro.common.base.SecondaryTabSelectedEvent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.network.retry.ILanmeVanRetryStrategy;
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

import rx.functions.Action1;

@SuppressLint("SetJavaScriptEnabled")
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment implements IKugouTingWebCallback,
        IKGFlexWebFragment, IFlexContract.IView {

    public static boolean sharedWebFlag;
    private WorkScheduler workScheduler;
    private UIHandler uiHandler;
    private ILanmeVanRetryStrategy retryStrategy;
    protected FlexoWebChromeClient webChromeClient;
    protected JSBridge jsBridge;
    protected OnWebViewListener webViewListener;
    private ComponentCallbacks2 componentCallbacks;
    protected H5PointTime mPointTime;
    public int displayMode;
    private PageProxyManager pageProxyManager;
    protected WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail;
    private boolean renderGoneReported;
    private boolean webViewPaused;
    public int[] gestureRange;
    private Action1<Boolean> flowSubscriber;
    protected String pageTitle;
    protected String pageSource;
    private MessageDialog sslErrorDialog;
    private IWebViewCallBack webViewCallBack;
    protected int pageType;
    protected FlexoWebArgsParser.FlexoWebConfig barController;
    protected IFlexContract.IPresenter<IFlexContract.IView> presenter;
    protected IFlexContract.IFlexWebLoadPresenter<IFlexContract.IView> loadPresenter;
    protected LinearLayout contentLayout;
    protected KG11MessageLoadingView loadingView;
    protected KGProgressDialog progressDialog;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    protected boolean webViewReady;
    private AdjustResizeFix adjustResizeFix;
    protected WhiteScreenUtil whiteScreenUtil;
    protected String originalUrl;
    protected H5EntryInfo entryInfo;
    protected WebView webView;
    private PageLoadInfo pageLoadInfo;
    public View contentView;
    private boolean statusBarApplied;
    protected View errorView;
    protected KGFelxoWebLayout webLayout;
    private FlexWebViewClient webViewClient;
    protected JavaWebExternal javaWebExternal;
    protected SkinCommonProgressBar progressBar;
    protected String currentUrl;
    private String startedUrl;
    private final String logTag;
    protected boolean initialized;
    public WebLogger webLogger2;
    public PageTimingStats pageTimingStats;
    public FlexoWebStatus webStatus;
    protected boolean autoLoad;
    /**
     * 进入此界面时的网页网址
     */
    protected String defaultUrl;
    private String referrerUrl;
    protected String callbackName;
    private int loadErrorCount;
    private int lastProgress;
    private boolean loadFinished;
    private boolean loadFailed;
    private boolean destroyed;
    private volatile String jsCallbackUrl;
    private boolean reloadPending;
    private FlexoLoadRecorder loadRecorder;
    protected boolean pageLoaded;
    private boolean firstResume;
    private boolean visibleToUser;
    private boolean presentersRegistered;
    private boolean keyboardShown;
    private Rect slideRect;
    private Rect contentRect;
    protected int scrollState;
    protected boolean showProgress;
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
    private int sidebarStatus;

    public AbsBaseFlexoWebFragment() {
        logTag = "AbsBaseFlexWebFragment";
        initialized = false;
        webLogger2 = new WebLogger("[H5]", hashCode());
        pageTimingStats = new PageTimingStats();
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
        // -1 means no orientation has been recorded yet.
        lastOrientation = -1;
        showLoading = true;
        loadTimedOut = false;
        // Delay in milliseconds before the loading view is shown.
        loadingDelay = 1500L;
        hasReported = false;
        canGoBack = true;
        // Status types 1 and 2 are the same values passed to buildPageStatusJson for the secondary
        // and main tab events.
        firstStatusType = 1;
        secondStatusType = 2;
        retryCount = 0;
        isFullScreen = false;
        statusBarHeight = 0;
        // 29 is the Android 10 API level.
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
        // Starts at 1, the menu-closed value, until a main tab event reports otherwise.
        sidebarStatus = 1;
    }

    @Override
    public void onAttach(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 13645111302664L).isSupported)
            return;
        super.onAttach(context);
        registerPresenters();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagHolder event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 13846974768143L).isSupported)
            return;
        if (event == null) {
            return;
        }
        // The flag is sticky, so a fragment attaching later still gets the last value and applies
        // it to its host straight away.
        canSlideExit = event.flag;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onEventMainThread: canSlideExit=" + canSlideExit);
        }
        if (getContext() != null && getContext().getDelegate() != null) {//实时设置是否可侧滑
            getContext().getDelegate().setSlideEnabled(getFrameworkFragment(), canSlideExit);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activity, this, 13769665355789L).isSupported)
            return;
        super.onAttach(activity);
        registerPresenters();
        try {
            // Registration errors are reported and swallowed, so attach still completes, though
            // the fragment then receives no events.
            EventBus.getDefault().register(getClass().getClassLoader(), AbsBaseFlexoWebFragment.class.getName(), this);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CountRatioPair event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 13855564703241L).isSupported)
            return;
        // Sticky events can arrive before the view exists, so they are dropped until contentView
        // is set.
        if (contentView == null) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logErrorWithTag("yabin", "KGImmersionWebFragment-->onEventMainThread,swipeBackState=" + event.getCount());
        }
        // The count is the swipe-back state pushed by the page: 0 makes the whole screen the slide
        // area, 1 limits sliding to a top band, 2 restores the previous setting. Other values are
        // ignored.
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
                    int slidingHeight = this.getResources().getDisplayMetrics().heightPixels / 3;
                    if (event.getRatio() > 0) {
                        // A positive ratio is taken as a height in dp below the status bar and
                        // title bar; for example a ratio of 100 at density 3 adds 300 px to those
                        // two bar heights. A ratio of zero or less falls back to the top third of
                        // the screen.
                        slidingHeight = SystemUtils.dip2px(getContext(), (float) event.getRatio()) + (SystemUtils.getStatusBarHeight(AppState.getContext()) + (int) getContext().getResources().getDimension(R.dimen.common_title_bar_height));
                    }
                    this.slideRect.set(0, 0, this.getResources().getDisplayMetrics().widthPixels, slidingHeight);
                    this.contentRect.set(slideRect);
                    applySwipeBackRect(this.slideRect);
                } else {
                    removeIgnoredView(webView);

                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    if (event.getRatio() > 0) {
                        // Here the ratio sets the content view height in dp; it is this shortened
                        // content view, not the WebView, that is then excluded from the gesture.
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
                    updateSwipeBackRect(this.slideRect);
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
        if (webView != null) {
            try {
                webView.loadUrl(transformUrl("javascript:KgWebMobileCall.closeTopStatus()"));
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
        String cacheKey = FlexWebCache.getCacheKey(getArguments());
        DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "H5PointTimeEvent key: " + cacheKey);
        // Timings are kept only when the event title equals this page's non-empty cache key, so
        // events for other pages' offline packages are ignored.
        if (!TextUtils.isEmpty(cacheKey) && TextUtils.equals(cacheKey, event.getTitle())) {
            if (mPointTime != null) {
                mPointTime.setOfflinePkgQueryStartTime(event.getStartTime());
                mPointTime.setOfflinePkgQueryEndTime(event.getEndTime());
                mPointTime.setOfflinePkgDownLoadStartTime(event.getLastModified());
                mPointTime.setOfflinePkgDownLoadEndTime(event.getCreateTime());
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
            // 1 means the left menu is closed and 2 means it is open; the value is stored so that
            // the secondary tab event can send the same status again.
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
            // Reuses the status last set by the main tab event, which is 1 until that event has
            // fired once.
            webView.loadUrl("javascript:KgWebMobileCall.sidebarStatus(" + buildPageStatusJson(1, sidebarStatus) + ")");
        }
    }

    private void hideLoadingView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14139032548875L).isSupported)
            return;
        // Resetting lastProgress lets the next load start counting from zero; messages 2 and 3 are
        // cleared so that a pending update cannot show the bar again.
        if (progressBar != null) {
            lastProgress = 0;
            progressBar.setVisibility(View.GONE);
            uiHandler.removeMessages(2);
            uiHandler.removeMessages(3);
        }
    }

    public interface OnWebViewListener {

        void onPageFinished();
    }

    private void showSslErrorDialog(final String url, final SslError sslError) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(url, sslError, this, 14070313071115L).isSupported)
            return;
        runOnUITread(new Runnable() {
            public void run() {

                // The dialog is built on the UI thread and only when no request is pending, the
                // activity is alive and no earlier SSL dialog is still showing, so repeated SSL
                // errors for one page never stack dialogs.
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
                long timeFromServer = SystemUtils.getServerTime() / 1000;
                long timeFromLocal = System.currentTimeMillis() / 1000;
                // 本地时间与服务器时间相差超过一天，视为设备系统时间被修改
                boolean changeTimeByClient = Math.abs(timeFromLocal - timeFromServer) > 86400L;
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("AbsBaseFlexWebFragment", " run: resetLoadUrl timeFromServer :" + timeFromServer + " timeFromLocal " + timeFromLocal + " diff " + Math.abs(timeFromLocal - timeFromServer) + " changeTimeByClient " + changeTimeByClient);
                }
                int errorCode = sslError.getPrimaryError();
                // Only certificate errors 0, 1 and 4 combined with a clock skew of more than a day
                // get the "fix your clock" wording and the Settings button; every other case gets
                // the generic network message with a single cancel button.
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

                // The dialog cannot be dismissed by back or an outside touch, so the user must
                // choose one of its buttons.
                getPageSession(AbsBaseFlexoWebFragment.this).setCanceledOnTouchOutside(false);
                getPageSession(AbsBaseFlexoWebFragment.this).setCancelable(false);
                getPageSession(AbsBaseFlexoWebFragment.this).setOnDialogClickListener(new OnPopDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Closing is delayed 500 ms so the date settings screen started below can
                        // launch first; inside a MediaActivity only this fragment is finished,
                        // otherwise the whole host activity.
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

                        // Cancelling keeps the page open when the URL is on the stay-after-close
                        // list or the error is exempt for that URL; in every other case the page
                        // or activity is closed.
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

    private void resolveEnterUrl() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13657996204555L).isSupported)
            return;
        String url = "";
        if (barController != null) {
            url = barController.getWebUrl();

            // A non-empty web URL wins; otherwise the URL is built from the web info's url and
            // path, and only when both are non-empty. If neither source gives a URL, the entry URL
            // stays empty.
            if (TextUtils.isEmpty(barController.getWebUrl())) {
                if (barController.getWebInfo() != null) {
                    if (!TextUtils.isEmpty(barController.getWebInfo().getUrl()) && !TextUtils.isEmpty(barController.getWebInfo().getPath())) {
                        // Appends with "&", so the web info URL is expected to already contain a
                        // query, for example "a?x=1" plus path "p" gives "a?x=1&path=p".
                        url = String.format("%s&path=%s", barController.getWebInfo().getUrl(), barController.getWebInfo().getPath());
                    }
                }
            }
        }
        defaultUrl = url;
        webLogger2.setPageUrl(defaultUrl);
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
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            String fileType = "*/*";
            // Only a single accept type is passed to the system chooser; zero or several types
            // widen the filter to any file.
            if (acceptTypes != null && acceptTypes.size() == 1) {
                fileType = acceptTypes.get(0);
            }
            i.setType(fileType);
            try {
                if (isAlbumPage) {
                    // An album page always picks a single file and never allows multiple
                    // selection.
                    startActivityForResult(i, 101);
                } else if (multiSelect) {
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(i, 102);
                } else {
                    startActivityForResult(i, 102);
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        } else {
            if (isAlbumPage) {
                OptionsCreatorFactory.forFragment(this).withSelection(selection).singleSelect().start(103);
            } else if (multiSelect) {
                OptionsCreatorFactory.forFragment(this).withSelection(selection).start(104);
            } else {
                OptionsCreatorFactory.forFragment(this).withSelection(selection).singleSelect().start(104);
            }
        }
    }

    private void registerPresenters() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13649406269961L).isSupported)
            return;
        // Both onAttach overloads call this, so the flag makes binding happen only once; presenter
        // and loadPresenter must be set before attach or this throws.
        if (!presentersRegistered) {
            presentersRegistered = true;
            presenter.bindView(this);
            loadPresenter.bindView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    class ScreenStatusReceiver extends BroadcastReceiver {

        /**
         * Matching is done by action string, so any other broadcast sent to this receiver is
         * ignored.
         */
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 13584981759498L).isSupported)
                return;
            if (SCREEN_ON.equals(intent.getAction())) {
                // Tells the page the lock state: false when the screen turns on, true when it
                // turns off.
                loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:false})");
            } else if (SCREEN_OFF.equals(intent.getAction())) {
                loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:true})");
            }
        }
    }
}
