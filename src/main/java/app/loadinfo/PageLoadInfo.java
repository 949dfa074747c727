/*
 * Extends LoadInfo into a reusable page-level record. startTimer reopens it by resetting state to
 * INIT, restarting the clock and requeueing the timeout. The outcome methods (success, fail,
 * cancel, timeoutLoad, run, reportHtmlError, endRenderForce) lead into reportState. reportState
 * accepts one outcome per round, clears the timer flags, computes view-init and page times from
 * the view-init marks, the start time and an optional endTime, then marks the record reported. The
 * timeout still comes from the shared Handler of LoadInfo, but run here bypasses changeState and
 * so never reaches LoadInfoManager.
 */
package app.loadinfo;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 页面级的红叉埋点
 */
public class PageLoadInfo extends LoadInfo {

    /**
     * 上一次的url
     */
    private String lastUrl = "";


    /**
     * 标记
     */
    private String tag = "";

    /**
     * 收到了取消请求
     */
    private boolean cancelPending = false;

    /**
     * elapsedRealtime marks set by startViewInit and endViewInit; they stop changing once reported
     * is true.
     */
    private long viewInitStart = 0;
    private long viewInitEnd = 0;

    /**
     * Becomes true after the first timed outcome and is never reset, so later rounds skip
     * view-init timing.
     */
    private boolean reported = false;

    /**
     * 为false时, 只有startTimer(true)才能重新开始计时
     */
    private boolean errorFree = true;

    /**
     * Both flags are set by startTimer and cleared by every accepted reportState; timerStarted
     * marks a real timing round, and timerDisabled marks one started without it.
     */
    private boolean timerDisabled = false;
    private boolean timerStarted = false;

    /**
     * Cleared on every reportState call, accepted or not.
     */
    private boolean rendering = false;

    /**
     * No UI, an empty url, loadType 0 and showType 0. The parent constructor queues the timeout
     * for a non-negative maxWaitTime, so a first countdown starts here before any startTimer.
     */
    public PageLoadInfo(int preferPageId, long maxWaitTime) {
        super(null, null, null, preferPageId, "", 0, maxWaitTime, 0);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "preferPageId: " + preferPageId);
        }
    }

    public void endRenderForce(boolean isFinished) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isFinished, this, 178803784627734L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "endRenderForce: " + isFinished);
        }
        // Forcing state back to INIT lets this outcome be recorded even after another outcome
        // closed the round; isFinished is only logged.
        state = LoadInfoManager.INIT;
        reportState(LoadInfoManager.END_RENDER_FORCE);
    }

    public void endViewInit() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178717885280786L).isSupported) {
            return;
        }
        // Only the first round records the end of view init.
        if (reported) {
            return;
        }
        viewInitEnd = SystemClock.elapsedRealtime();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "endViewInit mViewInitEndTime: " + viewInitEnd);
        }
    }

    public void fail() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178778014823952L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "fail");
        }
        reportState(LoadInfoManager.FAIL);
    }

    public boolean checkNetwork() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178709295346192L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Uses the application context because a PageLoadInfo has no fragment, activity or view.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppState.getContext());
        // Stores the inverse of availability, so a check without network marks the record to skip
        // reporting and a later check with network clears it again.
        setSkipReport(!networkAvailable);
        return networkAvailable;
    }

    /**
     * @param reportState 上报结果状态
     * @return 是否上报了结果
     */
    public boolean reportState(@IntRange(from = 0, to = 6) final int reportState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(reportState, this, 178812374562832L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Runs before the state check, so even a refused report ends rendering.
        setRendering(false);
        // Only one outcome is taken per round; startTimer or endRenderForce reopens it.
        if (state == LoadInfoManager.INIT) {
            // 可重复使用, 因此把基础属性都还原掉
            timerDisabled = timerStarted = false;
            // A reportState of 0 puts state back to INIT, cancels the timeout and returns true,
            // leaving the round open and skipping the timing block.
            state = reportState;
            cancelTimeout();
            if (reportState == LoadInfoManager.SUCCESS
                    || reportState == LoadInfoManager.FAIL
                    || reportState == LoadInfoManager.TIME_OUT
                    || reportState == LoadInfoManager.CANCEL
                    || reportState == LoadInfoManager.END_RENDER_FORCE
                    || reportState == LoadInfoManager.ERROR_HTML_LOADED
            ) {
                // Worked first-round case: viewInitStart 1000, viewInitEnd 1300, start time 1002,
                // no endTime, now 2500. This gives viewInitTime 300, startTime 1002 and pageTime
                // 1498. With the start time cleared, startTime falls back to viewInitStart and
                // pageTime becomes 1500.
                long viewInitTime = reported ? 0 : (viewInitEnd - viewInitStart);
                // After the first report the recorded start time is used even when it is 0;
                // pageTime below is then 0, since viewInitTime is also 0.
                long startTime = reported || getStartTime() > 0 ? getStartTime() : viewInitStart;
                // A positive endTime from setEndTime replaces the current time and is used up by
                // this report.
                long endTime = this.endTime > 0 ? this.endTime : SystemClock.elapsedRealtime();
                long pageTime = viewInitTime <= 0 && getStartTime() <= 0 ? 0 : endTime - startTime;

                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logErrorWithTag("LoadInfoLog", "getStartLoadTime() <= 0: " + (getStartTime() <= 0));
                    DebugLog.logInfoWithTag("LoadInfoLog", "viewInitTime: " + viewInitTime);
                    DebugLog.logInfoWithTag("LoadInfoLog", "pageTime: " + pageTime);
                    DebugLog.logInfoWithTag("LoadInfoLog", "startTime: " + startTime);
                    DebugLog.logInfoWithTag("LoadInfoLog", "endTime: " + endTime);
                }

                // Resetting endTime and the start time makes the next round measure from its own
                // startTimer.
                reported = true;
                this.endTime = 0;
                clearStartTime();
            }
            return true;
        } else {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logErrorWithTag("LoadInfoLog", "当前页面已上报过: " + toString());
            }
            return false;
        }
    }

    public void reportHtmlError() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178786604758546L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "htmlError");
        }
        reportState(LoadInfoManager.ERROR_HTML_LOADED);
    }

    public void failNoNetwork(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 178705000378391L).isSupported) {
            return;
        }
        // With network available nothing else happens here, so the start time stays cleared for
        // this round.
        clearStartTime();
        if (!checkNetwork()) {
            // With no network the url is switched, timing restarts and the round fails at once,
            // giving a near-zero page time.
            updateUrl(url);
            resetStartTime();
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag("LoadInfoLog", "无网络, 直接上报失败");
            }
            fail();
        }
    }

    public boolean isErrorFree() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178747950052369L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return errorFree;
    }

    public boolean isTimerStarted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178756539986963L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return timerStarted;
    }

    public void setTimerStarted(boolean timerStarted) {
        this.timerStarted = timerStarted;
    }

    /** True once this round ended by its timeout. */
    public boolean isTimedOut() {
        return state == LoadInfoManager.TIME_OUT;
    }

    /** The error code and message of a failed load travel in the report's extension fields A and B. */
    public void setErrorCode(String errorCode) {
        setExtraA(errorCode);
    }

    public void setErrorMessage(String errorMessage) {
        setExtraB(errorMessage);
    }

    public boolean isTimerDisabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178760834954260L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return timerDisabled;
    }

    public boolean isReported() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178752245019666L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return reported;
    }

    public boolean isRendering() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 178765129921557L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return rendering;
    }

    public void requestCancel() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178735065149974L).isSupported) {
            return;
        }
        // Only remembered here; endLoad turns the next end into a cancel, and startTimer clears
        // it.
        cancelPending = true;
    }

    public void setErrorFree(boolean errorFree) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorFree, this, 178739360117271L).isSupported) {
            return;
        }
        this.errorFree = errorFree;
    }

    public void setTag(String tag) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, this, 178730770182677L).isSupported) {
            return;
        }
        this.tag = tag;
    }

    public void updateUrl(String url) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(url, this, 178722180248083L).isSupported) {
            return;
        }
        // lastUrl keeps the previous non-empty url; an empty current url leaves it unchanged.
        if (!TextUtils.isEmpty(getUrl())) {
            lastUrl = getUrl();
        }
        setUrl(url);
    }

    public void setRendering(boolean rendering) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(rendering, this, 178743655085072L).isSupported) {
            return;
        }
        this.rendering = rendering;
    }

    /**
     * 开始一个计时器
     */
    public void startTimer(boolean isTimerOperation) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isTimerOperation, this, 178769424888854L).isSupported) {
            return;
        }
        // After setErrorFree(false), only a real timing start (true) may reopen the record; this
        // guard exits before any state changes.
        if (!errorFree && !isTimerOperation) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logErrorWithTag("LoadInfoLog", "start 当前页面有报错, 刷新操作后才能开始计时");
            }
            return;
        }
        state = LoadInfoManager.INIT;
        timerStarted = isTimerOperation;// 计时核心埋点的start
        timerDisabled = !isTimerOperation;// start取消核心埋点
        cancelPending = false;
        // Cancelling before scheduling keeps a single pending timeout even when startTimer is
        // called repeatedly.
        cancelTimeout();// 取消计时器
        resetStartTime();// 重新设置计时起始位置
        scheduleTimeout();// 开启计时
        // Runs after the restart, so skipReport reflects the network at the moment timing starts.
        checkNetwork();//检测网络可用性

        // tag and pageName belong to one round and are cleared on each start.
        setTag("");
        setPageName("");
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "开始一个红叉 start "
                    + "isStartTimer: " + isTimerOperation + ", 倒计时开始: " + getStartTime());
        }
    }

    /**
     * 记录开始视图初始化的时间
     */
    public void startViewInit() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178713590313489L).isSupported) {
            return;
        }
        // After the first report, startViewInit does nothing, and it also starts no timer.
        if (reported) {
            return;
        }
        viewInitStart = SystemClock.elapsedRealtime();
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "startViewInit: " + viewInitStart);
        }

        // 核心计时埋点发起请求传入的是true, 为真正发起统计
        startTimer(true);
    }

    public void success() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178773719856151L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "success");
        }
        reportState(LoadInfoManager.SUCCESS);
    }

    /**
     * 立即触发超时行为<br>
     */
    public void timeoutLoad() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178795194693140L).isSupported) {
            return;
        }
        reportState(LoadInfoManager.TIME_OUT);
    }

    /**
     * Fired by the shared Handler after maxWaitTime; unlike the parent it goes through
     * reportState, so the round can be reopened and no LoadInfoManager call is made.
     */
    @Override
    public void run() {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "timeout");
        }
        reportState(LoadInfoManager.TIME_OUT);
    }

    public void cancel() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178782309791249L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "cancel");
        }
        reportState(LoadInfoManager.CANCEL);
    }

    public void endLoad(boolean isSuccess) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isSuccess, this, 178790899725843L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "结束一个红叉");
        }
        // A pending cancel outranks the success flag.
        if (cancelPending) {
            cancel();
        } else if (isSuccess) {
            success();
        } else {
            fail();
        }
    }

    /**
     * Past the proxy check this only logs; url, errorCode and errorMsg are not stored and state is
     * unchanged.
     */
    public void endForce(boolean isSuccess, String url, String errorCode, String errorMsg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(isSuccess, url, errorCode, errorMsg, this, 178799489660437L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logInfoWithTag("LoadInfoLog", "endForce: " + isSuccess);
        }
    }
}
