/*
 * Drives the loading indicator of a web page hosted in an AbsBaseFlexoWebFragment, reacting to
 * WebView callbacks (page started, progress, finished), activity-change notifications, timeouts
 * posted as numbered messages on a shared SafeHandler, and a white-screen capture callback. attach
 * must run first: it stores the fragment, the handler and the H5EntryInfo and schedules the
 * loading to show, and most later entry points dereference those fields without null checks.
 * Shared state lives in activeUrl, startedUrl and isFirstOpen, and in flags on the H5EntryInfo
 * that the event methods set and test. A hide is recorded once per entry through its pageFinished
 * flag, then reported as sampled statistics on a background thread. The methods first consult the
 * proxy switch and return early, or return the proxied result, when it reports support.
 */
package com.zaltatro.android.app.flexowebview;

import android.text.TextUtils;

import com.zaltatro.android.h5.WhiteScreenUtil;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.web.apicacher.WebUrlInfo;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.WebView;

import app.apm.ApmExecutor;
import apm.report.ApmReporter;
import h5.H5EntryInfo;
import mapping2.MappingConfig;
import statistics.EasyTraceReporter;

import java.util.HashMap;

/**
 * H5页面loading流程管理器
 */
public class H5LoadingManager implements WhiteScreenUtil.onWhiteScreenTestCallback {
    /**
     * URL from the most recent non-empty onActive, or from onPageStarted when that arrives before
     * any onActive; onPageFinished hides only when the finished URL matches it, and onDestroy
     * hands it to takeCachedPage.
     */
    private String activeUrl = null;
    private AbsBaseFlexoWebFragment webFragment;
    private H5EntryInfo h5EntryInfo;
    private SafeHandler handler;
    /**
     * URL from the latest onPageStarted; onPageFinished compares it, ignoring any '#' part, and
     * onActive compares it exactly against the previous active URL to tell an in-page jump from a
     * redirect.
     */
    private String startedUrl = null;

    /**
     * Chooses between white loading views (true) and progress dialog (false) in
     * showLoadingForPage; cleared by the first onActive or by an onPageStarted that comes before
     * it, and set again by reload.
     */
    private boolean isFirstOpen = true; // 是否是第一次打开站内H5
    // 白屏检测请求的key
    private int whiteScreenKey = 100000;

    /**
     * Reads isEntryCheckEnabled from the fragment once and caches it in newRuleCache; while
     * webFragment is still null the cache stays -1 and this returns false without caching.
     */
    private boolean isUseNewLoadingRule() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11274289319944L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (newRuleCache == -1 && (webFragment != null)) {
            newRuleCache = webFragment.isEntryCheckEnabled() ? 1 : 0;
        }
        return newRuleCache == 1;
    }

    /**
     * True when this manager should not drive loading: the new rule is off, the entry or its URL
     * info is missing, or a logic fragment refuses loading or hides its progress bar. Callers that
     * get false go on to dereference h5EntryInfo and h5EntryInfo.webUrlInfo, which this check has
     * proven non-null.
     */
    private boolean shouldSkipLoading() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11278584287241L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!isUseNewLoadingRule()) {
            return true;
        }

        if (h5EntryInfo == null || h5EntryInfo.webUrlInfo == null) {
            return true;
        }

        if (webFragment != null && webFragment instanceof AbsFlexoLogicFragment) {
            return !((AbsFlexoLogicFragment) webFragment).canShowLoading() || (((AbsFlexoLogicFragment) webFragment).barController != null && ((AbsFlexoLogicFragment) webFragment).barController.getHideProgressBar());
        }
        return false;
    }

    /**
     * Mirrors the entry's ignorePageFinished flag, with false when no entry is attached yet.
     */
    public boolean isLoadingClosed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 11265699384846L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return h5EntryInfo == null ? false : h5EntryInfo.ignorePageFinished;
    }

    /**
     * Posts to the main thread because attach, reload and onActive may be called off it, while
     * showLoadingForPage touches fragment views.
     */
    private void scheduleShowLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11343008797704L).isSupported) {
            return;
        }

        ThreadUtils2.runOnMainThread(this::showLoadingForPage);
    }

    /**
     * Removing 102 before posting restarts the 10 s window instead of stacking messages: calls at
     * t=0 s and t=4 s leave a single message due at t=14 s.
     */
    private void startSimulatedTimer() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11360188666892L).isSupported) {
            return;
        }
        if (shouldSkipLoading()) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:开始模拟计时黄菊时间");
        }

        // 102: 模拟计时结束
        handler.removeMessages(102);
        handler.sendEmptyMessageDelayed(102, 10000L);
    }

    /**
     * Three outcomes: when skipping, hands the progress bar back to the fragment and may report to
     * APM; for an allowed URL, shows white loading views on first open or a progress dialog
     * otherwise; for a disallowed online H5, hides loading views and shows the title bar and a
     * visible progress bar. A disallowed non-H5 page changes no views here.
     */
    private void showLoadingForPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11377368536584L).isSupported) {
            return;
        }
        if (shouldSkipLoading()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr" + webFragment.getClass().getName() + " 将自行处理loading");
            }
            // In the skip branch the progress bar is made opaque and restarted from 0 so the
            // fragment's own progress shows; APM is reported only for pages that are not offline
            // packages.
            setProgressTransparent(false);
            webFragment.startProgressAnimation();
            webFragment.setProgress2(0);
            if (!webFragment.isOfflinePackage()) {
                reportLoadingApm();
            }
            return;
        }
        // Both allowed-URL branches also start the simulated timer and make the progress bar
        // transparent, since the loading views or dialog stand in for it.
        if (h5EntryInfo.isCurrentUrlAllowed()) {
            startSimulatedTimer();
            if (isFirstOpen) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("H5LoadingMgr",
                            "H5LoadingMgr:首次打开站内H5:展示白底Loading: " + (h5EntryInfo.webUrlInfo.isH5() ? "示例在线H5" : "示例H5离线包"));
                }
                webFragment.showLoadingViews();
                setProgressTransparent(true);
            } else {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:非首次打开站内H5:展示Toast Loading");
                }
                webFragment.startProgressAnimation();
                setProgressTransparent(true);
                webFragment.showProgressDialog();
            }
        } else {
            if (h5EntryInfo.webUrlInfo.isH5()) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:打开站外H5:展示进度条");
                }
                webFragment.hideLoadingDialog();
                webFragment.hidePageViews();
                setProgressTransparent(false);
                webFragment.setHideTitleBar(false);
                webFragment.resetProgress();
            }
        }

        // 100: 页面加载超时
        handler.removeMessages(100);
        // The old page-load timeout has been cleared just above; with ignoreTimeoutMonitor no new
        // one is armed, otherwise message 100 is posted after getPageTimeout when the new rule is
        // on.
        if (h5EntryInfo.ignoreTimeoutMonitor) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "忽略超时监控，业务自身实现");
            }
            return;
        }
        if (isUseNewLoadingRule()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "添加30s超时回调");
            }
            handler.sendEmptyMessageDelayed(100, H5EntryInfo.getPageTimeout());
        }
    }

    /**
     * No-op while the fragment or its progress bar is null.
     */
    private void setProgressTransparent(boolean transparent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(transparent, this, 11334418862606L).isSupported) {
            return;
        }
        if (webFragment != null && webFragment.progressBar != null) {
            webFragment.progressBar.setTransparent(transparent);
        }
    }

    /**
     * The reason string ends up as svar2 in the hide report, and the hide goes through
     * hideLoadingAsync, so only the first call per entry is recorded.
     */
    private void hideLoadingWithReason(String reason) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(reason, this, 11312944026121L).isSupported) {
            return;
        }
        hideLoadingAsync(reason, h5EntryInfo);
    }

    /**
     * Runs on a background thread with a snapshot entry. Flags become "1"/"0": happenOutofPlan is
     * "1" when loading finished on a disallowed URL, and endByProgress is "1" only when
     * closedByUser is set but closedReason is not, e.g. a fallback close scheduled but the loading
     * hidden by another path first.
     */
    private void reportHiddenLoading(H5EntryInfo entryInfo, String reason) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(entryInfo, reason, this, 11381663503881L).isSupported) {
            return;
        }
        boolean ready = entryInfo.isLoadFinished() && !entryInfo.isCurrentUrlAllowed();
        FunctionTask ft = new FunctionTask(webFragment.getContext(),
                EasyTraceIds.h30);
        String endByProgress = !entryInfo.closedReason && entryInfo.closedByUser ? "1" : "0";
        String happenOutofPlan = ready ? "1" : "0";
        ft.setSvar1(entryInfo.closedReason ? "1" : "0")
                .setSvar2(reason) // 触发关闭的情景
                .setAbsSvar3(happenOutofPlan)
                .setSvar4(entryInfo.blankState) //白屏检测结果 "1"白， "2"不白，"3"检测中或出错
                .setIvar4(entryInfo.ignorePageFinished ? "1" : "0")
                .setIvar5(endByProgress)
                .setIvar6(entryInfo.reachedProgressEnd ? "1" : "0")
                .setIvar7(String.valueOf(entryInfo.progress))  // 当前进度
                .setIvar3(happenOutofPlan)
                .setFo(webFragment.getSourcePath());//来源
        // An entry without URL info reports an empty page URL rather than failing.
        ft.setAbsSvar5(entryInfo.webUrlInfo == null ? "" : entryInfo.webUrlInfo.getUrl()); //页面url
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "【隐藏loading的埋点上报】"
                    + entryInfo.getDebugInfo(ft, reason, happenOutofPlan, endByProgress));
        }
        // 抽样上报
        if (Math.random() > 0.1) {
            // Math.random() exceeds 0.1 about 90% of the time, so only about one hide in ten
            // reaches EasyTraceReporter; this log line is written even when debug logging is off.
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "【隐藏loading的埋点上报】本次不上报");
            return;
        }
        EasyTraceReporter.reportDefault(ft);
    }

    /**
     * Returns true when events are intercepted or when the timeout path already set ready (hiding
     * with reason "6"); otherwise false. It hides only when the finished URL equals both
     * startedUrl and activeUrl after stripping '#': started "a.html#x", active "a.html" and
     * finished "a.html#y" all become "a.html" and match. A null url or null startedUrl never
     * matches.
     */
    public boolean onPageFinished(String url, boolean forceClosed) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(url, forceClosed, this, 11304354091023L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (h5EntryInfo != null && h5EntryInfo.interceptEvents) {
            return true;
        }

        if (shouldSkipLoading()) {
            return false;
        }

        if (!h5EntryInfo.ignorePageFinished) {
            h5EntryInfo.checkHideLoadingMeta(url);
        }

        boolean hideLoading = url != null && stripFragment(url).equals(stripFragment(startedUrl)) &&
                stripFragment(url).equals(stripFragment(activeUrl));
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:OnPageFinished:" + url +
                    " h5EntryInfo.isTimeoutTriggered ->" + h5EntryInfo.ready +
                    ", isCurrentFinished ->" + hideLoading);
        }

        if (h5EntryInfo.ready) {
            hideLoadingWithReason("6");
            return true;
        } else if (!hideLoading) {
            return false;
        }

        // From here the page counts as finished: the timeout is dropped and closed makes
        // onProgressChanged return true for later progress unless its isHideLoading flag is set.
        handler.removeMessages(100);

        h5EntryInfo.closed = true;
        // With ignorePageFinished the page is still marked closed and the timeout dropped, but the
        // loading stays up for another path to close.
        if (!h5EntryInfo.ignorePageFinished) {
            handleLoadingFinished();
            hideLoadingWithReason(forceClosed ? "6" : "2");
        } else {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:OnPageFinished 不触发loading关闭:" + url);
            }
        }

        return false;
    }


    /**
     * interceptEvents is cleared before the skip check, so an intercept set for the previous page
     * never carries into a newly started one.
     */
    public void onPageStarted(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 11291469189132L).isSupported) {
            return;
        }
        if (h5EntryInfo != null) {
            h5EntryInfo.interceptEvents = false;
        }

        if (shouldSkipLoading()) {
            return;
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:OnPageStarted:" + url);
        }
        if (!h5EntryInfo.ignorePageFinished) {
            h5EntryInfo.checkHideLoadingMeta(url);
        }

        // pageStarted is one of the conditions scheduleHideLoading needs before it runs the
        // white-screen check or schedules the fallback close.
        h5EntryInfo.pageStarted = true;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "清理30s超时回调:" + url);
        }
        handler.removeMessages(100);

        // When this event precedes onActive, its URL becomes the active one and isFirstOpen is
        // cleared, so the later first onActive is handled as a navigation instead of the
        // first-open branch.
        if (null == activeUrl) {
            //先发生这个事件，后发生onActive
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:首次打开未监听到onActive:" + url);
            }
            activeUrl = url;
            isFirstOpen = false;
        }
        startedUrl = url;
    }

    /**
     * Sets closedReason, which stops scheduleHideLoading from starting checks and stops
     * onEntryFirstLoadError from showing the error view, then cancels messages 100, 102 and 103.
     * Callers run it before hideLoadingWithReason so the snapshot taken there reports svar1 as
     * "1".
     */
    private void handleLoadingFinished() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11330123895309L).isSupported) {
            return;
        }

        h5EntryInfo.closedReason = true;
        DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:handleFinished called");
        handler.removeMessages(103);
        handler.removeMessages(102);
        handler.removeMessages(100);
        webFragment.resetWebState();
    }

    /**
     * onActive事件调用
     */
    public void onActive(String activeUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activeUrl, this, 11287174221835L).isSupported) {
            return;
        }

        if (shouldSkipLoading()) {
            return;
        }

        DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:OnActive:" + activeUrl);

        // An empty URL is dropped before activeUrl changes, so state is as before the call.
        if (TextUtils.isEmpty(activeUrl)) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:OnActive: url为空，丢弃此次事件");
            return;
        }

        // The first accepted notification only clears isFirstOpen and may restart the simulated
        // timer, keeping the loading that attach showed. Later ones are navigations: the progress
        // bar is frozen on the old URL, the entry is snapshotted, reset for the new URL, and the
        // loading is either switched or kept.
        String oldUrl = this.activeUrl;
        this.activeUrl = activeUrl;

        if (isFirstOpen) {
            isFirstOpen = false;
            // The timer restarts only while the page is loading or has finished on an allowed URL.
            if (h5EntryInfo.isLoading() || (h5EntryInfo.isLoadFinished() && h5EntryInfo.isCurrentUrlAllowed())) {
                startSimulatedTimer();
            }
            return;
        }


        if (webFragment.progressBar != null) {
            webFragment.progressBar.setStartUrlForce(oldUrl);
            webFragment.progressBar.stopTimer(true);
        }

        // The copy is taken before reset so oldWebUrlInfo and the hide report for the old page
        // describe it as it was before the switch.
        H5EntryInfo localH5EntryInfo = h5EntryInfo.copy();
        WebUrlInfo oldWebUrlInfo = localH5EntryInfo.webUrlInfo;
        // After an error the entry keeps its old URL info and flags instead of being reset to the
        // new URL.
        if (!h5EntryInfo.errorOccurred) {
            h5EntryInfo.reset(WebUrlInfo.parse(activeUrl));
        }

        if (oldUrl != null) {
            // pageJump compares exact strings, '#' included: if onPageStarted for the new URL
            // already ran, startedUrl no longer equals oldUrl and the change counts as a redirect.
            // The loading is kept for an in-page jump from a non-H5 page with id "225" to a
            // whitelisted URL, and for a redirect whose two URLs share whitelist status.
            boolean pageJump = oldUrl.equals(startedUrl);
            boolean startWhiteList = H5EntryInfo.isWhitelisted(activeUrl);
            // 从扫一扫页面跳转时不切换loading
            boolean jumpToUnClosePage = pageJump && !oldWebUrlInfo.isH5() && "225".equals(oldWebUrlInfo.getId()) && startWhiteList;

            boolean closeLastPage = true;
            if (jumpToUnClosePage) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:跳转前是扫一扫的页面, 不切换loading" + activeUrl);
                closeLastPage = false;
            }
            if (!pageJump && H5EntryInfo.isWhitelisted(oldUrl) == startWhiteList) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:302重定向, 下一个是同类型H5, 不切换loading: " + activeUrl);
                closeLastPage = false;
            }

            //清除模拟计时
            handler.removeMessages(102);

            // Switching shows the loading again; for a redirect the old snapshot is marked closed
            // and hidden with reason "5", while an in-page jump records no hide here. Keeping the
            // loading only restarts the timer when loading or finished on an allowed URL, and the
            // progress animation.
            if (closeLastPage) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr" + (pageJump ? "页面内跳转" : "302跳转") + ", 目标地址: " + activeUrl);
                scheduleShowLoading();
                if (!pageJump) {
                    localH5EntryInfo.closedReason = true;
                    hideLoadingAsync("5", localH5EntryInfo);
                }
            } else {
                if (h5EntryInfo.isLoading() || (h5EntryInfo.isLoadFinished() && h5EntryInfo.isCurrentUrlAllowed())) {
                    startSimulatedTimer();
                }
                webFragment.startProgressAnimation();
            }
        }
    }

    /**
     * 去掉url中'#'及其之后的部分
     */
    private String stripFragment(String startedUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(startedUrl, this, 11269994352143L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Cuts at the first '#': "a#b#c" becomes "a"; null and "" are returned unchanged.
        if (startedUrl != null && startedUrl.length() != 0) {
            int i = startedUrl.indexOf('#');
            return i > -1 ? startedUrl.substring(0, i) : startedUrl;
        }
        return startedUrl;
    }

    /**
     * @return 是否拦截事件
     */
    public boolean onProgressChanged(WebView webView, int newProgress, boolean isHideLoading) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(webView, newProgress, isHideLoading, this, 11295764156429L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns true when events are intercepted, when onPageFinished already closed the page
        // and isHideLoading is false, or when the timeout set ready; false otherwise, including
        // when loading is skipped.
        if (h5EntryInfo != null && h5EntryInfo.interceptEvents) {
            return true;
        }

        if (shouldSkipLoading()) {
            return false;
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:webviewOnProgressChange: progress -> " + newProgress +
                    " h5EntryInfo.isTimeoutTriggered ->" +
                    h5EntryInfo.ready + ", isError -> " + isHideLoading);
        }

        // Progress is stored before the early returns so a later hide report always carries the
        // latest value.
        h5EntryInfo.progress = newProgress;
        if (h5EntryInfo.closed && !isHideLoading) {
            // 走完了onPageFinished流程
            return true;
        }

        if (h5EntryInfo.ready) {
            // 走完了超时的流程
            return true;
        }

        // blank works as a one-shot latch: for progress 80, 100, 100 only the first 100 cancels
        // the page timeout and calls scheduleHideLoading.
        if (newProgress == 100 && !h5EntryInfo.blank) {
            h5EntryInfo.blank = true;
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:进度100触发");
            handler.removeMessages(100);

            scheduleHideLoading();
        }

        return false;
    }


    /**
     * Only logs; it changes no state and starts no loading.
     */
    public void shouldOverrideUrlLoading(WebView webView, String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(webView, url, this, 11300059123726L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:shouldOverrideUrlLoading:" + url);
        }
    }

    /**
     * Called both when progress first reaches 100 (blank) and when the simulated timer ends
     * (reachedProgressEnd); both checks need both flags, so whichever comes second acts: progress
     * 100 at 3 s and the timer at 10 s lead to the checks at 10 s.
     */
    private void scheduleHideLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11355893699595L).isSupported) {
            return;
        }

        if (shouldSkipLoading()) {
            return;
        }

        if (h5EntryInfo.isCurrentUrlAllowed()) {
            boolean isWeb = h5EntryInfo.webUrlInfo != null && h5EntryInfo.webUrlInfo.isH5();
            // 进度走满、模拟计时结束且页面已开始加载时做白屏检测
            if (!h5EntryInfo.ignorePageFinished && !h5EntryInfo.closedReason && h5EntryInfo.blank
                    && h5EntryInfo.reachedProgressEnd && h5EntryInfo.pageStarted && webFragment.whiteScreenUtil != null) {
                // Set before capture so a hide reported before the result arrives records the
                // check as still running.
                h5EntryInfo.blankState = "3";
                whiteScreenTest();
            }
            // 在线H5且JS已加载时，延迟兜底关闭loading
            if (!h5EntryInfo.ignorePageFinished && !h5EntryInfo.closedReason && h5EntryInfo.pageStarted && h5EntryInfo.blank
                    && h5EntryInfo.reachedProgressEnd && isWeb && h5EntryInfo.jsLoaded) {
                // A zero or negative timeout disables the fallback; otherwise closedByUser is set
                // and message 103 replaces any pending one. The white-screen check and the
                // fallback can both start in the same call.
                long delay = H5EntryInfo.getLoadingTimeout();
                if (delay > 0L) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebugWithPrefix("H5LoadingMgr", "触发兜底关闭loading的逻辑，将在" + delay + "ms之后");
                    }
                    h5EntryInfo.closedByUser = true;
                    // 103: 兜底关闭loading
                    handler.removeMessages(103);
                    handler.sendEmptyMessageDelayed(103, delay);
                }
            } else if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "兜底关闭loading的逻辑检查：\nisHideLoading ->"
                        + h5EntryInfo.closedReason + "\nisPageStarted -> " + h5EntryInfo.pageStarted + " \nisProgress100->" + h5EntryInfo.blank
                        + " \nisYellow->" + h5EntryInfo.reachedProgressEnd + " \nisWeb->" + isWeb + " \nisJSLoaded->" + h5EntryInfo.jsLoaded);
            }
        }
    }

    /**
     * onCommand1203的处理函数
     */
    public void onCommandCall() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11317238993418L).isSupported) {
            return;
        }

        // Finishes and hides with reason "1", but only when this manager drives the loading,
        // unlike onFallbackHide which does not consult shouldSkipLoading.
        DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:onCmd1203Call called");
        if (shouldSkipLoading()) {
            return;
        }

        handleLoadingFinished();
        hideLoadingWithReason("1");
    }

    public void onEntryFirstLoadError() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11373073568783L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:onEntryFirstLoadError called");
        }
        // The hide runs first and is a no-op if already recorded; the error view appears only if
        // closedReason is still false, and handleLoadingFinished then sets it, so a second error
        // call shows nothing new.
        hideLoadingWithReason("6");
        if (!h5EntryInfo.closedReason) {
            webFragment.showErrorView();
            webFragment.onRenderStatusChanged(0);
            webFragment.onPrepareWebView();

            handleLoadingFinished();
        }
    }


    public void onFallbackHide() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11368778601486L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:兜底关闭loading触发");
        }
        // Runs regardless of shouldSkipLoading and hides with reason "3".
        handleLoadingFinished();
        hideLoadingWithReason("3");
    }

    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11252814482955L).isSupported) {
            return;
        }

        // A hide with reason "0" is recorded only when this manager drove the loading; messages
        // and fragment web state are cleared either way.
        if (!shouldSkipLoading()) {
            hideLoadingWithReason("0");
        }


        clearMessages();
        if (webFragment != null) {
            webFragment.resetWebState();
        }
        if (activeUrl != null) {
            H5EntryInfo.takeCachedPage(activeUrl);
        }

    }

    //白屏检测结果回调
    @Override
    public void onResult(int result, int ret, String id, String msg, long time) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(result, ret, id, msg, time, this, 11325828928012L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "白屏检测结果回来了: " + result + " key:" + id);
        }

        // Results for older keys are ignored. Result 0 means not white, so loading finishes and
        // hides with reason "4"; result 1 marks white and leaves the loading up; anything else
        // records "3".
        if (String.valueOf(whiteScreenKey).equals(id)) {
            if (result == 0) {
                h5EntryInfo.blankState = "2"; //非白屏
                handleLoadingFinished();
                hideLoadingWithReason("4");
            } else if (result == 1) {
                h5EntryInfo.blankState = "1"; //是白屏
            } else {
                h5EntryInfo.blankState = "3";
            }
        }
    }

    /**
     * The pageFinished flag on the given entry allows one hide per entry; a null entry or flag
     * does nothing. The copy is taken after the flag is set, so the background report reads a
     * snapshot that later main-thread changes to the entry do not touch.
     */
    private void hideLoadingAsync(String reason, H5EntryInfo localEntryInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(reason, localEntryInfo, this, 11308649058824L).isSupported) {
            return;
        }
        if (localEntryInfo == null || localEntryInfo.pageFinished == null || localEntryInfo.pageFinished.get()) {
            return;
        }
        localEntryInfo.pageFinished.set(true);
        H5EntryInfo localEntryInfo2 = localEntryInfo.copy();
        ThreadUtils2.runOnBackground(() -> reportHiddenLoading(localEntryInfo2, reason));
    }

    /**
     * Does not consult shouldSkipLoading. For an online H5 it sets ready, which later makes
     * onPageFinished hide with reason "6" and onProgressChanged return true, then stops loading
     * and shows the error view. For an offline package it falls back to the online URL, but only
     * if loading has not completed.
     */
    public void onLoadTimeout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11347303765001L).isSupported) {
            return;
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:onLoadTimeout: ");
        }

        handler.removeMessages(100);

        if (h5EntryInfo != null && h5EntryInfo.webUrlInfo != null) {
            if (h5EntryInfo.webUrlInfo.isH5()) {
                DebugLog.logWarning("H5LoadingMgr", "等待在线H5超时");
                h5EntryInfo.ready = true;
                if (webFragment.webView != null) {
                    webFragment.webView.stopLoading();
                }
                webFragment.showErrorView();
                webFragment.verifyCurrentUrl(10);
                webFragment.onRenderStatusChanged(0);
                webFragment.onPrepareWebView();
            } else {
                DebugLog.logWarning("H5LoadingMgr", "等待离线包超时");
                if (!h5EntryInfo.loaded.get()) {
                    webFragment.flexHelper.ready = true;
                    webFragment.fallbackToOnlineUrl();
                }
            }
        }
    }

    /**
     * isFirstOpen is set so the re-shown loading uses the white loading views; the entry is reset
     * with its own URL info, while activeUrl and startedUrl keep their values.
     */
    public void reload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11351598732298L).isSupported) {
            return;
        }

        isFirstOpen = true;

        if (webFragment.webView != null) {
            webFragment.webView.stopLoading();
        }
        h5EntryInfo.reset(h5EntryInfo.webUrlInfo);
        scheduleShowLoading();
    }

    /**
     * Marks the simulated time as elapsed, then lets scheduleHideLoading decide whether progress
     * 100 was already seen.
     */
    public void onSimulatedTimeout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11364483634189L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "H5LoadingMgr:模拟计时黄菊时间触发");
        }
        //标记模拟计时已走完
        h5EntryInfo.reachedProgressEnd = true;
        scheduleHideLoading();
    }

    public void clearMessages() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11257109450252L).isSupported) {
            return;
        }


        // Null check lets this run before attach or after a failed attach; it also clears message
        // 101, which handleLoadingFinished leaves.
        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(101);
            handler.removeMessages(102);
            handler.removeMessages(103);
        }

    }

    public void attach(AbsBaseFlexoWebFragment webFragment, SafeHandler handler, H5EntryInfo h5EntryInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(webFragment, handler, h5EntryInfo, this, 11282879254538L).isSupported) {
            return;
        }
        // webUrlInfo is filled from barController before h5EntryInfo is stored, so
        // shouldSkipLoading in the scheduled show sees the filled value; without a bar URL it
        // stays null and loading is skipped.
        this.webFragment = webFragment;
        this.handler = handler;
        if (h5EntryInfo != null && h5EntryInfo.webUrlInfo == null) {
            if (webFragment.barController != null && webFragment.barController.getWebUrl() != null) {
                h5EntryInfo.webUrlInfo = WebUrlInfo.parse(webFragment.barController.getWebUrl());
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "初始化时webUrlInfo为空，从fragment.flexWebArgs.getWebUrl()中补全");
            }
        }
        this.h5EntryInfo = h5EntryInfo;

        scheduleShowLoading();
    }

    private void whiteScreenTest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11321533960715L).isSupported) {
            return;
        }

        // Each capture gets a new key string and reports back to onResult through this listener.
        if (webFragment.whiteScreenUtil != null) {
            whiteScreenKey++;
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix("H5LoadingMgr", "开始白屏检测  key:" + whiteScreenKey);
            }
            webFragment.whiteScreenUtil.startCaptureWithCallback(String.valueOf(whiteScreenKey), this);
        }
    }


    /**
     * Reached only from the skip branch of showLoadingForPage for pages that are not offline
     * packages. For a logic fragment, getDeclaredMethod checks whether the fragment's concrete
     * class itself declares each method, as inherited ones throw; para records each flag and the
     * current value, e.g. "canShowLoading:true->true;isUseNewLoadingRule:false->false".
     */
    private void reportLoadingApm() {
        //业务自行处理loading时上报apm
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11338713829903L).isSupported) {
            return;
        }
        if (webFragment == null || h5EntryInfo == null || h5EntryInfo.webUrlInfo == null || h5EntryInfo.webUrlInfo.getUrl() == null) {
            return;
        }
        String para = "";

        if (webFragment != null && webFragment instanceof AbsFlexoLogicFragment) {
            AbsFlexoLogicFragment logicFragment = (AbsFlexoLogicFragment) webFragment;
            boolean canShowLoading = false;
            try {
                webFragment.getClass().getDeclaredMethod("canShowLoading"); // 无参数
                canShowLoading = true;
            } catch (Throwable e) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("H5LoadingMgr", "getDeclaredMethod failed:" + e.getMessage());
                }
            }

            boolean isUseNewLoadingRule = true;
            try {
                webFragment.getClass().getDeclaredMethod("isUseNewLoadingRule"); // 无参数
            } catch (Throwable e) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix("H5LoadingMgr", "getDeclaredMethod failed:" + e.getMessage());
                }
                isUseNewLoadingRule = false;
            }

            para = "canShowLoading:" + canShowLoading + "->" + logicFragment.canShowLoading()
                    + ";isUseNewLoadingRule:" + isUseNewLoadingRule + "->" + logicFragment.isEntryCheckEnabled();
            // No report when the fragment declares canShowLoading and it returns false, or when
            // its progress bar is hidden, so only other reasons for skipping reach APM.
            if (canShowLoading && !logicFragment.canShowLoading()) {
                return;
            }
            if (logicFragment.barController != null && logicFragment.barController.getHideProgressBar()) {
                return;
            }
        }

        String interfaceurl = h5EntryInfo.webUrlInfo.getUrl();
        String fragment = webFragment.getClass().getName();

        HashMap<String, String> apmMetric = new HashMap<>();
        apmMetric.put("state", "0");
        apmMetric.put("te", "E6");
        apmMetric.put("position", "0");
        apmMetric.put("fs", "0");
        apmMetric.put("state_1", webFragment.getSourcePath());
        apmMetric.put("state_2", fragment);
        apmMetric.put("para", para);
        apmMetric.put("interfaceurl", interfaceurl);

        // The report is handed to ApmExecutor so building the metrics is the only work done on the
        // calling thread.
        MappingConfig apmConfig = new MappingConfig("111985", apmMetric, new HashMap<>());
        ApmExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApmReporter.getInstance().report("111985", apmConfig);
            }
        });

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix("H5LoadingMgr", "apm report:" + fragment + "; fo:" + webFragment.getSourcePath() + "; url:" + interfaceurl + "; para:" + para);
        }

    }

    private final boolean isEnabled = true;
    /**
     * -1 means not yet read; isUseNewLoadingRule then stores 1 or 0 and never reads the fragment
     * again for this manager.
     */
    private int newRuleCache = -1;
}
