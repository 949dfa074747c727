package com.zaltatro.android.app.flexowebview;

import app.webstat.PageTimingStats;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.jsbridge.JSBridge;
import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.h5.H5PointTime;
import com.zaltatro.android.h5.WhiteScreenUtil;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.retry.ILanmeVanRetryStrategy;
import com.zaltatro.common.skinpro.widget.SkinCommonProgressBar;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.log.WebLogger;
import com.zaltatro.common.web.ssr.WebUrlHeader;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog2.MessageDialog;

import app.loadinfo.LoadInfoManager;
import app.loadinfo.PageLoadInfo;

import app.picker.MediaType;

import apm.report.ApmReporter;

import app.http.HttpResultHelper;

import config3.ConfigManager2;

import fragmentutil.FragmentHelper;

import h5.H5EntryInfo;

import mapping2.MappingConfig;

import appcontext.AppContext;

/**
 * Base fragment for the web pages. It parses the remote display config, reports page timing and
 * white-screen results, checks loaded pages for error HTML and retries them, and forwards screen
 * lock state to the page's JavaScript.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class AbsBaseFlexoWebFragment extends DelegateFragment implements IKugouTingWebCallback, IKGFlexWebFragment, IFlexContract.IView {

    private WorkScheduler workScheduler;
    private ILanmeVanRetryStrategy retryStrategy;
    protected JSBridge jsBridge;
    private ComponentCallbacks2 componentCallbacks;
    protected H5PointTime mH5PointTime;
    public int displayMode;
    private MessageDialog loadingDialog;
    protected FlexoWebArgsParser.FlexoWebConfig barController;
    protected LinearLayout containerLayout;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallback2;
    protected WhiteScreenUtil whiteScreenUtil;
    protected PageTimingStats fullscreenHelper;
    protected WebView webView;
    private PageLoadInfo loadReport;
    private boolean redReportEnabled;
    protected KGFelxoWebLayout webLayout;
    protected JavaWebExternal javaWebExternal;
    protected SkinCommonProgressBar progressBar;
    protected String currentUrl3;
    private String lastCheckedUrl;
    private final String logTag;
    protected boolean pageLoaded;
    public WebLogger webLogger;
    public H5EntryInfo flexHelper;
    public H5LoadingManager loadErrorHandler;
    protected String defaultUrl;
    protected String activeUrl;
    private int loadCount;
    private int lastProgress;
    private boolean keyboardShown;
    private boolean loadedFlag;
    private boolean firstPageLoaded;
    private boolean pageFinished;
    private Rect visibleRect;
    ScreenStatusReceiver screenReceiver;
    private boolean errorPageShown;
    private boolean showConfigEnabled;
    private long errorHtmlDelay;
    private boolean errorHtmlSwitch;
    private boolean htmlErrorCheckEnabled;
    private int retryCount;
    protected int crashRetryVer;
    protected int crashRetryCount;
    private boolean pageVisible;
    private long createTime;
    private long createTimestamp;
    private long fragmentInitTime1;
    private long fragmentInitTime2;
    protected boolean reloadWeb;

    /**
     * Passes screen on and off to the page as KgWebMobileCall.lockScreenStatus. The status is true
     * when the screen turns off and false when it turns on.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {

        /**
         * 屏幕点亮广播
         */
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        /**
         * 屏幕熄灭广播
         */
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same pattern as every method here: when the Sword proxy handles the call, the rest
            // of the body is skipped.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 13584981759498L).isSupported) {
                return;
            }

            if (SCREEN_ON.equals(intent.getAction())) {
                // 屏幕点亮
                loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:false})");
            } else if (SCREEN_OFF.equals(intent.getAction())) {
                // 屏幕锁定
                loadUrl("javascript:KgWebMobileCall.lockScreenStatus({status:true})");
            }
        }
    }

    /**
     * Reads the remote display config. It sets the yellow and red reporting switches, the
     * error-HTML check switch and delay, and the crash retry limits.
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
        // If the config is missing or not valid JSON, the locals keep their defaults.
        // errorHtmlDelay, crashRetryVer and crashRetryCount keep whatever value they already had,
        // because they are only assigned after parsing succeeds.
        try {
            String config = ConfigManager2.getInstance().getString(CommonConfigKeys.LISTEN_OTHERPARAM_NEED_SHOW_CONFIG);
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
            // crashRetryCount is kept in the range 0 to 2. Any value outside it becomes 2, so 5
            // gives 2 and -1 also gives 2.
            int crashRetry = json.optInt("needCrashRetry", 2);
            crashRetryCount = crashRetry;
            if (crashRetry < 0 || crashRetry > 2) {
                crashRetryCount = 2;
            }
        } catch (JSONException e) {
            // 配置解析失败时沿用默认值
        }

        boolean forceNewYellow = barController != null && barController.isForceNewYellow();
        // showOldYellow is static and shared by every instance, so the page created last decides
        // it for all of them. Old yellow needs a page that is not new-yellow, the switch on, and
        // no forced new yellow.
        PageTimingStats.showOldYellow = !isNewYellowPage() && oldYellow == 1 && !forceNewYellow;
        // Precedence is (isNewYellowPage && newYellow == 1) || forceNewYellow. Forcing always
        // creates the helper, whatever the switch says.
        if (isNewYellowPage() && newYellow == 1 || forceNewYellow) {
            fullscreenHelper = new PageTimingStats(FragmentHelper.getContext(this));
        }
        redReportEnabled = red == 1;
        // Without arguments this is false.
        reloadWeb = getArguments() != null && getArguments().getBoolean("key_reloadweb");
        // The load report exists only once the fragment is initialized. Later users must allow for
        // a null loadReport.
        if (isInitialized()) {
            loadReport = LoadInfoManager.getInstance().with(FragmentHelper.getContext(this)).build();
            loadReport.startTrack();
            if (reloadWeb) {
                loadReport.addExtra("RELOADWEB");
            }
        }
        showConfigEnabled = needShowConfig == 1;
        errorHtmlSwitch = needErrorHtmlSwitch == 1;
        if (webLogger != null && reloadWeb) {
            webLogger.logEvent("onRenderProcessGone", "isReloadWeb");
        }
    }

    /**
     * The static access methods let nested and other classes read or set private state without
     * widening its visibility.
     */
    static void accessSetLoadingDialog(AbsBaseFlexoWebFragment fragment, MessageDialog dialog) {
        fragment.loadingDialog = dialog;
    }

    /**
     * Pushes source path, init times and start URL into whichever timing helpers exist. Each
     * helper is optional and skipped when null.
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

        if (mH5PointTime != null) {
            mH5PointTime.setFo(getSourcePath());
            mH5PointTime.setFragmentInitTime(createTime);
            mH5PointTime.setCreateTime(createTimestamp);
            mH5PointTime.setViewCreatedTime();
        }
    }

    private void reportPageStatus(int pageStatus) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pageStatus, this, 13877039539726L).isSupported) {
            return;
        }

        // displayMode is stored before the page is told, so it holds the new status even if the JS
        // call has no effect.
        displayMode = pageStatus;

        String pageStatusJson = getPageParam(pageStatus);

        String pageInfo2 = "javascript:KgWebMobileCall.pageStatusNew(" + pageStatusJson + ")";
        loadUrl(pageInfo2);
    }

    static void accessSetFilePathCallback(AbsBaseFlexoWebFragment fragment, ValueCallback callback) {
        fragment.filePathCallback = callback;
    }

    /**
     * Binds javaWebExternal to the JavaScript name "external".
     */
    private void registerJavaExternal(WebView webView) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(webView, this, 13928579148298L).isSupported) {
            return;
        }

        DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "initJavaWebExternal");
        // With no object to expose, nothing is bound and any earlier binding stays.
        if (javaWebExternal == null) {
            return;
        }
        if (webView != null) {
            // Removing first leaves only the current object under the name "external".
            webView.removeJavascriptInterface("external");
            webView.addJavascriptInterface(javaWebExternal, "external");
        }
    }

    static void accessSetFilePathCallback2(AbsBaseFlexoWebFragment fragment, ValueCallback callback) {
        fragment.filePathCallback2 = callback;
    }

    /**
     * Only for an initialized fragment with a load report. It records the source, ends view init
     * and reports a no-network failure for the start URL.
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
     * Registers the trim-memory listener only once per fragment. The existing callbacks object is
     * reused instead of registering a second one.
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
                        // Any level from TRIM_MEMORY_UI_HIDDEN upward releases the white-screen
                        // checker. The level is recorded as its URL marker first, so the release
                        // can be traced.
                        if (level >= TRIM_MEMORY_UI_HIDDEN) {
                            DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "onTrimMemory level: " + level + " whiteScreenUtil.release");
                            whiteScreenUtil.setUrl("onTrimMemory" + level);
                            whiteScreenUtil.release();
                        }
                    }
                }
            };
            // The fragment must be attached here, because getActivity() is dereferenced.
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
     * The receiver object is reused across calls. A new one is only made after
     * unregisterScreenReceiver has cleared it.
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

    private void initWhiteScreenTest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 13688060976138L).isSupported) {
            return;
        }

        // The white-screen test runs only with a web view, an initialized fragment and the global
        // test switch on.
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

                        // The URL is captured now, on the callback thread. The active URL is
                        // preferred and the start URL is the fallback.
                        final String tempUrl = TextUtils.isEmpty(activeUrl) ? defaultUrl : activeUrl;
                        String logDebugInfo =  "";
                        // For this scene no debug info is attached.
                        if (scene == 16) {
                            logDebugInfo = "";
                        } else {
                            logDebugInfo = whiteScreenUtil.getDebugInfo();
                        }

                        final String offlineinfoi = logDebugInfo;
                        final String offlineinfoii = getSourcePath();

                        // The APM report runs on the thread pool. Any failure there is printed and
                        // dropped, so reporting never affects the page.
                        ThreadPoolManager.getInstance().executeTask(new Runnable() {
                            @Override
                            public void run() {
                                DebugLog.logInfoWithTag("AbsBaseFlexWebFragment", "whiteScreenUtil 开始上报APM");
                                try {
                                    MappingConfig config3 = new MappingConfig("111877", new HashMap<>(), new HashMap<>());
                                    // state is "0" only when status is 1, and "1" for every other
                                    // status.
                                    config3.getStringMap().put("state", status != 1 ? "1" : "0");
                                    config3.getStringMap().put("para", String.valueOf(scene));
                                    config3.getStringMap().put("fs", String.valueOf(status));
                                    config3.getStringMap().put("datetime", String.valueOf(datetime));
                                    config3.getStringMap().put("offline1", datetimeStart);
                                    config3.getStringMap().put("offline2",offlineinfoii);
                                    config3.getStringMap().put("offline3", offlineinfoi);

                                    if (!TextUtils.isEmpty(tempUrl)) {
                                        // "?" is a regex metacharacter, so it is escaped.
                                        // "a/p?x=1" reports "a/p,x=1". With more than one "?",
                                        // only the first two pieces are joined: "a?b?c" reports
                                        // "a,b".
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
        fragment.handleChooserResult(flag1, values, flag2);
    }

    /**
     * True only when hosted in MediaActivity. A proxied call returns the proxy's Boolean instead.
     */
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
        // barController must be non-null whenever the check is enabled, because it is dereferenced
        // here.
        if (webView == null || !htmlErrorCheckEnabled || barController.getDontCheckHtml()) {
            return;
        }
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The same URL is checked only once in a row.
        if (TextUtils.equals(lastCheckedUrl, url)) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "checkHtmlError 链接相同 跳过");
            }
            return;
        }
        // lastCheckedUrl is recorded before the script answers. A failed or empty result still
        // marks the URL as checked.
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
                // The switch is read again because the answer arrives later and the check may have
                // been turned off in between.
                if (!TextUtils.isEmpty(res) && accessIsHtmlErrorCheckEnabled(AbsBaseFlexoWebFragment.this)) {
                    try {
                        JSONObject json = new JSONObject(res);
                        boolean isErrorHtml = true;
                        // A missing meta counts as 1. A page is an error unless it has meta > 0 or
                        // a special body and its title is not an error title.
                        int meta = json.optInt("meta", 1);
                        boolean isSpecialBody = json.optBoolean("isSpecialBody", false);
                        String title = json.optString("title", "");
                        if ((meta > 0 || isSpecialBody) && !WebViewUtils.isErrorPage(title)) {
                            isErrorHtml = false;
                        }
                        // The title is wrapped as HTML so getHttpErrorCode can read a code from
                        // it.
                        String tempHtml = "<title>" + title + "</title>";
                        if (webView != null) {
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebugWithPrefix("AbsBaseFlexWebFragment", "checkHtmlError isErrorHtml: " + isErrorHtml);
                            }
                            if (isErrorHtml) {
                                onHtmlError(String.valueOf(WebViewUtils.getHttpErrorCode(tempHtml)), "checkHtmlError:" + res);
                                AbsBaseFlexoWebFragment fragment = AbsBaseFlexoWebFragment.this;
                                // The retry uses lastCheckedUrl as it is at answer time, not the
                                // URL captured at the start of the check.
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
            // Cleared so the next registration starts with a fresh receiver.
            screenReceiver = null;
        }
    }

    /**
     * Returns true when a retry load has been scheduled. Otherwise it renders the status parsed
     * from html, prepares the web view and returns false.
     */
    private boolean tryReloadUrl(String html, String defaultUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(html, defaultUrl, this, 13993003658761L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }

        // An empty result means there is no retry URL, and the fallback below runs.
        final String newUrl = retryStrategy.resolveAckUrl("AbsBaseFlexWebFragment", defaultUrl);
        if (!TextUtils.isEmpty(newUrl) && webView != null) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("AbsBaseFlexWebFragment", "reload retry url=" + newUrl);
            }

            // The load is posted to the view's queue. The view is checked again because it may be
            // gone by the time the task runs.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    verifyCurrentUrl(17);
                    if (webView != null) {
                        // Extra headers are sent only for URLs with an allowed prefix.
                        if (WebUrlHeader.hasAllowedPrefix(newUrl)) {
                            webView.loadUrl(newUrl, WebUrlHeader.getHeaders(newUrl));
                        } else {
                            webView.loadUrl(newUrl);
                        }
                    }
                }
            });

            return true;
        }

        verifyCurrentUrl(18);
        onRenderStatusChanged(HttpResultHelper.parseStatus(html));
        onPrepareWebView();

        return false;
    }

    /**
     * Hides page views, the loading dialog and the loading view, in that order.
     */
    private void resetWebState() {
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
     * The parsing is done by MediaType.parseList. The result can be replaced by the proxy.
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

    /**
     * For status 1 and position 2 this gives {"status":1,"position":2}. If put fails, whatever was
     * added so far is returned.
     */
    private String buildPageStatusJson(@IntRange(from = 1, to = 2) int status, @IntRange(from = 1, to = 2) int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(status, position, this, 14194867124744L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }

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
}
