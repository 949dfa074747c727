/*
 * Times one loading view from helper creation to report, and passes the result through two
 * sampling gates and LoadInfoBroadcaster. Construction records startTime, markStart records when
 * the loading state began, and report derives the durations, throttles two page ids and logs.
 * markStart must run before report for the delay to be measured; without it loadingStartTime stays
 * -1 and para stays 0. The static reportTimes map and the forceReport flag are shared by every
 * instance.
 */
package com.zaltatro.common.widget.loading;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.XCommonLoadingView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Locale;

import app.AppState;
import app.loadinfo.LoadInfoBroadcaster;

public class LoadingApmHelper {

    public interface LoadingView {
        int getPageId();

        int getType();

        long getTimestamp();
    }

    public interface LoadingViewExt {
        Bundle getExtInfo();
    }

    /**
     * Only these two page ids are throttled. Each holds the elapsedRealtime of its last accepted
     * report, starting at 0 so the first report passes.
     */
    private static final HashMap<Integer, Long> reportTimes = new HashMap<Integer, Long>() {
        {
            put(897254586, 0L);
            put(565855576, 0L);
        }
    };
    private static long sGlobalStartTime = -1L;

    /**
     * When true, report takes the first send path even if isPicked2 returns false.
     */
    public static boolean forceReport = false;

    private long startTime = -1L;
    private long loadingStartTime = -1L;
    private LoadingView view;
    private Bundle extInfo;
    /**
     * 528178838 marks an unknown page; report falls back to this field when the view returns that
     * value later.
     */
    private int pageId = 528178838;
    private boolean shortLoad = false;
    private int extraCodeOne = 0;
    private String tagOne = "";
    private String tagTwo = "";
    private String tagThree = "";
    private int codeOne = 0;
    private int codeTwo = 0;
    private String source = "";
    private String fo = "";
    /** The frames of the code that showed the loading, for the report's log. */
    private String stackTrace = "";

    public static void markGlobalStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 83343841620492L).isSupported) return;

        sGlobalStartTime = SystemClock.elapsedRealtime();
    }

    {
        // Runs before the constructor body, so startTime is the creation time on the
        // elapsedRealtime clock.
        startTime = SystemClock.elapsedRealtime();
    }

    public LoadingApmHelper(@NonNull LoadingView view) {
        this.view = view;

        // getTimestamp is compared against elapsedRealtime, so it must use that clock. A view made
        // 700 ms or less before this helper counts as a short load.
        if (SystemClock.elapsedRealtime() - this.view.getTimestamp() <= 700) {
            shortLoad = true;
        }
        pageId = this.view.getPageId();

        if (view != null && view instanceof LoadingViewExt) {
            extInfo = ((LoadingViewExt) view).getExtInfo();
        }
    }

    public void markStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83330956718601L).isSupported) return;
        loadingStartTime = SystemClock.elapsedRealtime();
    }

    public void report() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83335251685898L).isSupported) return;
        DebugLog.logDebugWithPrefix("LoadingApmHelper", "onEnd");
        // Nothing is throttled, sampled or broadcast from the second process.
        if (AppState.isSecondProcess()) {
            return;
        }
        int pageId = view.getPageId();
        if (pageId == 528178838) {
            pageId = this.pageId;
        }
        long endTime = SystemClock.elapsedRealtime();
        // Skip repeated reports for the same page within 500 ms
        if (reportTimes.containsKey(pageId)) {
            // Compares this helper's start with the last accepted report. A report recorded at
            // 10,000 ms and a helper created at 10,300 ms gives 300 < 500, so nothing is reported.
            if (startTime - reportTimes.get(pageId) < 500) {
                return;
            }
            reportTimes.put(pageId, SystemClock.elapsedRealtime());
        }
        int para1;
        // Short loads of type 1 are reported as type 5; other types pass through unchanged.
        if (shortLoad && view.getType() == 1) {
            para1 = 5;
        } else {
            para1 = view.getType();
        }

        if (TextUtils.isEmpty(fo)) {
            if (view instanceof XCommonLoadingView) {
                fo = ((XCommonLoadingView) view).getFo();
            }
        }
        // All three differences use elapsedRealtime. If markStart was never called, loadtime and
        // delay are computed against -1, and only datetime reflects real times.
        long loadtime = loadingStartTime - startTime;
        long datetime = endTime - startTime;
        long delay = endTime - loadingStartTime;
        int para = 0;
        // para marks that the loading state was reached, and only in that case is the traceroute
        // report run.
        if (loadingStartTime != -1) {
            para = 1;

            DebugLog.logDebugWithPrefix("LoadingApmHelper", "colorChanged 加载超时=" + delay);

            TracerouteReport.getInstance().execute2();
        }
        if (DebugLog.loggingActive)
            DebugLog.logDebugWithPrefix("log.test.apm", "before");
        // First gate: the device-wide daily APM pick, or forceReport.
        if (ApmSendingLoadingSampler.getInstance(AppState.getContext()).isPicked2() || forceReport) {
            if (DebugLog.loggingActive)
                DebugLog.logDebugWithPrefix("log.test.apm", "sent");
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        // Second, independent gate: LoadingApmSampler samples by the page id as a string.
        if (LoadingApmSampler.getInstance(AppState.getContext()).isSampled(String.valueOf(pageId))) {
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {


                }
            });
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("LoadingApm",
                    String.format(Locale.getDefault(), "reqId: %d, para: %d, para1: %d, loadtime: %d, datetime: %d, " + "delay: %d, stack: %s",
                            pageId, para, para1, loadtime, datetime, delay, stackTrace));
        }
        // The broadcast happens on every report that got past the process and throttle checks,
        // whatever the sampling gates decided.
        LoadInfoBroadcaster.reportLoadInfo(loadingStartTime != -1, pageId, para1, endTime - startTime);
    }

    public void setSource(String source) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(source, this, 83365316457481L).isSupported) return;
        this.source = source;
    }

    public void recordStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setFo(String fo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fo, this, 83373906392075L).isSupported) return;
        this.fo = fo;
    }
}
