/*
 * Collects the timestamps of one H5 page load and hands them to an H5LoadingApmHelper for
 * reporting. startTimer creates the helper and marks the start, and the mark and set methods
 * record points in the page's life, mostly with SystemClock.elapsedRealtime. stopTimer copies the
 * fields, clears them, detaches the helper and finishes the report on a background thread. A
 * report is started by finishTiming or stopTimer, or by itself once both the 1203 time and the
 * pager-finished time are known. A stop with no helper attached sends nothing.
 */
package app.webstat;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.h5.H5LoadingApmHelper;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;

/**
 * H5页面加载黄菊耗时统计
 */
public class PageTimingStats {


    public static boolean debugEnabled;
    /** Whether pages record the old yellow timing; the web page sets it from its statistics config. */
    public static boolean showOldYellow;
    /**
     * 页面标记
     */
    private String pageTag;

    /**
     * 页面加载初始化时间1
     * 默认 = 0
     */
    private long fragmentInitTime1;


    /**
     * Second initialisation time supplied by the caller; it reaches the helper as its first
     * request time.
     */
    private long fragmentInitTime2;

    /**
     * viewCreated时间
     * 默认 = 0
     */
    private long viewCreatedTime;

    /**
     * 面板viewCreated回调结束时间
     * 默认 = 0
     */
    private long viewCreatedEndTime;

    /**
     * 页面开始加载时间
     * 默认 = 0
     */
    private long pagerStartedTime;

    /**
     * 1203时间
     * 默认 = 0
     */
    private long page1203Time;

    /**
     * 页面加载完成时间
     * 默认 = 0
     */
    private long pagerFinishedTime;

    /**
     * 计时开始时间
     * 默认 = 0
     */
    private long startTime;

    /**
     * 页面退出时间
     * 默认 = 0
     */
    private long exitTime;


    /**
     * H5黄菊埋点
     */
    private H5LoadingApmHelper timer = null;

    /**
     * 页面Url
     */
    private String pageUrl;

    /**
     * 记录1203时间
     *
     * @param page1203Time 1203时间
     */
    public void recordPage1203Time(@IntRange(from = 0) long page1203Time) {
        setPage1203Time(page1203Time);
    }

    /**
     * Sent to the helper through setCrashRetry; resetTimes sets it back to 0.
     */
    private int statusCode = 0;

    /**
     * Sent through setCrashCount and cleared by resetTimes like the time marks.
     */
    private int sequenceNo = 0;

    /**
     * 来源页
     */
    private String sourceName = "";

    /**
     * 附加参数, key=value 以 & 拼接
     */
    private volatile String extraParams = "";

    /**
     * Passed through the helper's setExtraInfo and emptied by resetTimes after each stop.
     */
    private String extraInfo = "";

    /**
     * Sent as the helper's cache init time; resetTimes sets it to 0.
     */
    private long loadDuration;

    /**
     * 为空时按结束时间的来源取值
     */
    private String pageKey;

    /**
     * 页面加载类型
     */
    private final int pageType;

    /**
     * 是否已上报过WebView初始化耗时
     */
    private boolean webViewLoaded = false;

    /**
     * pageType is passed to each helper that startTimer creates, and extraInfo starts empty.
     */
    public PageTimingStats(@IntRange(from = 0) int pageType) {
        this.pageType = pageType;
        setExtraInfo("");
    }

    /**
     * 检查1203和pagerFinish时间，如果都存在则可以直接上报
     */
    private void checkAndReportIfReady() {
        // Fires only when both are positive. stopTimer then zeroes both while a helper is
        // attached, so the check waits until both are recorded again.
        if (page1203Time > 0 && pagerFinishedTime > 0) {
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "1203时间及pagerFinish时间已经获取, 直接上报黄菊");
            }
            stopTimer(true);
        }
    }

    /**
     * 首次上报时返回WebView初始化耗时, 之后为0
     */
    private long getLoadDuration() {
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "mWebViewLoaded: " + webViewLoaded);
        }
        // The first report of this instance carries the WebView startup cost from WebViewStats as
        // its clock offset. stopTimer sets webViewLoaded right after, so later reports get 0.
        return webViewLoaded ? 0 : WebViewStats.getWebViewCost();
    }

    /**
     * 开启一个黄菊计时
     */
    public void startTimer() {
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "startTimer 开始一个黄菊");
        }
        // A helper that was never stopped is dropped without a report. The new one is built for
        // this page type, and startTime uses elapsedRealtime.
        timer = null;
        timer = new H5LoadingApmHelper(pageType);
        startTime = SystemClock.elapsedRealtime();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "startTimer startTime: " + startTime);
        }
    }

    /**
     * 结束一个黄菊计时并异步上报
     */
    public void stopTimer(boolean force) {
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer 结束一个黄菊");
        }
        // The fields the report needs are copied on the calling thread before resetTimes clears
        // them, so marks for the next load cannot leak into this report. pageTag, sourceName and
        // the pageKey field are not copied; they are read when the task runs.
        String pageUrl = this.pageUrl;
        long fragmentInitTime1 = this.fragmentInitTime1;
        long fragmentInitTime2 = this.fragmentInitTime2;
        long viewCreatedTime = this.viewCreatedTime;
        long viewCreatedEndTime = this.viewCreatedEndTime;
        long startTime = this.startTime;
        long currentEndTime = SystemClock.elapsedRealtime();
        long pagerStartedTime = this.pagerStartedTime;
        long page1203Time = this.page1203Time;
        long pagerFinishedTime = this.pagerFinishedTime;
        long exitTime = this.exitTime;
        int statusCode = this.statusCode;
        int sequenceNo = this.sequenceNo;
        long loadDuration = this.loadDuration;
        String extraParams = this.extraParams;
        String extraInfo = this.extraInfo;
        final H5LoadingApmHelper timer = this.timer;
        // resetTimes must run before the helper is detached, because it skips clearing when no
        // helper is attached.
        resetTimes();
        // The helper now belongs to this task. A later stop without a new startTimer() exits early.
        this.timer = null;
        ThreadUtils2.runInBackground(new Runnable() {

            @Override
            public void run() {
                // timer was captured at call time, so a startTimer() or another stopTimer() running
                // in between does not change which helper this task sees.
                if (timer == null) {
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer, startTimer未开始, 不需要结束");
                    }
                    return;
                }
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer force: " + force);
                }
                // The start falls back in this order: startTimer's time, then the pager start
                // mark, then the view-created end mark if the helper still has no positive start.
                if (startTime <= 0) {
                    ///没有startTime 以 pagerStart 作为 start
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer 没有StartTime, 以pagerStartedTime作为起始时间: " + pagerStartedTime);
                    }
                    timer.setStartTime(pagerStartedTime);
                } else {
                    timer.setStartTime(startTime);
                }

                if (timer.getStartTime() <= 0) {
                    timer.setStartTime(viewCreatedEndTime);
                }
                timer.setPageTag(pageTag);

                timer.setClockOffset(getLoadDuration());
                webViewLoaded = true;

                // The end point is the first positive value of the 1203 time (key 1), pager
                // finished (key 2) and exit time (key 3). Otherwise key 4 uses an end the helper
                // already holds, or else the time of the stopTimer call. Example: with 1203 time
                // 0, pager finished 5200 and exit 9000, the end is 5200 and the key is 2.
                long endTime = currentEndTime;
                String pageKey = null;
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer page1203Time: " + page1203Time);
                    KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer pagerFinishedTime: " + pagerFinishedTime);
                    KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer exitTime: " + exitTime);
                    KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer currentEndTime: " + currentEndTime);
                }
                if (page1203Time > 0) {
                    endTime = page1203Time;
                    pageKey = "1";
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer endTime 使用 page1203Time");
                    }
                } else if (pagerFinishedTime > 0) {
                    endTime = pagerFinishedTime;
                    pageKey = "2";
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer endTime 使用 pagerFinishedTime");
                    }
                } else if (exitTime > 0) {
                    endTime = exitTime;
                    pageKey = "3";
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer endTime 使用 exitTime");
                    }
                } else {
                    pageKey = "4";
                    if (timer.getEndTime() > 0) {
                        endTime = timer.getEndTime();
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer endTime 使用 getEndTime");
                        }
                    } else {
                        if (KGLog.isDebugEnabled()) {
                            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "stopTimer endTime 使用 currentEndTime");
                        }
                    }
                }

                // Each snapshot goes to a helper setter with a different name; for example, the
                // pager-finished time becomes the first paint time and the exit time becomes the
                // interactive time. computePageInitTimes runs once all the times are set.
                timer.setStartUrl(pageUrl);
                timer.setLoadStartTime(fragmentInitTime1);
                timer.setFirstRequestTime(fragmentInitTime2);
                timer.setDataReadyTime(viewCreatedTime);
                timer.setDomReadyTime(viewCreatedEndTime);
                timer.setRenderTime(pagerStartedTime);
                timer.setPageEndTime(page1203Time);
                timer.setFirstPaintTime(pagerFinishedTime);
                timer.setInteractiveTime(exitTime);
                timer.setEndTime(endTime);
                timer.setCacheInitTime(loadDuration);
                // A non-empty pageKey field overrides the key chosen above.
                timer.setPageTag(!TextUtils.isEmpty(PageTimingStats.this.pageKey) ? PageTimingStats.this.pageKey : pageKey);
                timer.setCrashRetry(statusCode);
                timer.setCrashCount(sequenceNo);
                timer.computePageInitTimes();
                timer.setCurrentUrl(extraParams);
                timer.setExtraInfo(extraInfo);
                // 只有设置了页面Url才上报
                if (!timer.hasStartUrl()) {
                    return;
                }
                timer.setErrorCount(WebViewStats.getUaCode());
                timer.setPageName(sourceName);
                timer.endLoading();
            }
        });
    }

    /**
     * Appends key=value to extraParams with '&' between entries, so addParam("a","1") then
     * addParam("b","2") gives a=1&b=2. resetTimes does not clear this string, so parameters build
     * up across reports of the same instance.
     */
    public void addParam(String key, String value) {
        String param = key + "=" + value;

        extraParams = !TextUtils.isEmpty(extraParams) ? (extraParams + "&" + param) : param;
    }

    /**
     * Zeroes the time marks and per-report values, but does nothing while no helper is attached.
     * pageUrl, sourceName, extraParams and pageKey are kept.
     */
    public void resetTimes() {
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "clearStatisticsTime");
        }
        if (timer == null) {
            return;
        }
        this.fragmentInitTime1 = 0;
        this.fragmentInitTime2 = 0;
        this.viewCreatedTime = 0;
        this.viewCreatedEndTime = 0;
        this.pagerStartedTime = 0;
        this.page1203Time = 0;
        this.pagerFinishedTime = 0;
        this.startTime = 0;
        this.exitTime = 0;
        this.statusCode = 0;
        this.sequenceNo = 0;
        this.loadDuration = 0;
        this.extraInfo = "";
    }

    /**
     * Setting exitTime first gives the report an end point when neither the 1203 time nor pager
     * finished was recorded.
     */
    public void finishTiming() {
        markExitTime();
        stopTimer(true);
    }

    public void setSequenceNo(@IntRange(from = 0) int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * 设置页面加载初始化时间1
     *
     * @param fragmentInitTime1 页面加载初始化时间
     */
    public void setFragmentInitTime1(@IntRange(from = 0) long fragmentInitTime1) {
        // Uses the caller's value, unlike the mark methods, which read elapsedRealtime themselves.
        this.fragmentInitTime1 = fragmentInitTime1;
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "fragmentInitTime1: " + this.fragmentInitTime1);
        }
    }

    public void setFragmentInitTime2(@IntRange(from = 0) long fragmentInitTime2) {
        this.fragmentInitTime2 = fragmentInitTime2;
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "fragmentInitTime2: " + this.fragmentInitTime2);
        }
    }

    public void setStatusCode(@IntRange(from = 0) int statusCode) {
        this.statusCode = statusCode;
    }

    public void setPage1203Time(@IntRange(from = 0) long page1203Time) {
        // Keeps the first positive value: after 500, a later 700 is ignored until resetTimes
        // clears it. The check that follows may start the report.
        if (this.page1203Time <= 0) {
            this.page1203Time = page1203Time;
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "page1203Time: " + this.page1203Time);
        }
        checkAndReportIfReady();
    }

    public void markExitTime() {
        this.exitTime = SystemClock.elapsedRealtime();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "exitTime: " + exitTime);
        }
    }

    public void markPagerFinished() {
        this.pagerFinishedTime = SystemClock.elapsedRealtime();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "pagerFinishedTime: " + pagerFinishedTime);
        }
        // Recording pager finished may complete the pair and start the report at once.
        checkAndReportIfReady();
    }

    public void markPagerStarted() {
        this.pagerStartedTime = SystemClock.elapsedRealtime();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "pagerStartedTime: " + pagerStartedTime);
        }
    }

    public void setPageUrl(String pageUrl) {
        // The URL also reaches an already running helper at once; the stored copy is what
        // stopTimer sends.
        if (timer != null) {
            timer.setStartUrl(pageUrl);
        }
        this.pageUrl = pageUrl;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void markViewCreatedEnd() {
        this.viewCreatedEndTime = SystemClock.elapsedRealtime();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "viewCreatedEndTime: " + viewCreatedEndTime);
        }
    }

    public void markViewCreated() {
        this.viewCreatedTime = SystemClock.elapsedRealtime();
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("H5YellowStatisticsUtil", "viewCreatedTime: " + viewCreatedTime);
        }
    }
}
