/*
 * Collects web page request parameters and two timestamps, then reports them through ApmReporter a
 * short while after recordApm is called. addUrl and removeUrl maintain a url-to-params map, and
 * recordTime stamps a start or end time. recordApm debounces on a main-thread Handler, so after
 * 2000 ms a background task on ApmExecutor builds one MappingConfig and reports it. For any state
 * other than "1", that task sends every stored param and empties the map, so addUrl calls must
 * come before the report fires to be included.
 */
package com.zaltatro.common.datacollect.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.AppState;
import app.apm.ApmExecutor;
import apm.report.ApmReporter;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.HashMap;
import java.util.Map;

public class WebViewCrashApm {
    private Handler handler;
    private String startTime;
    private String endTime;
    private Runnable pendingRunnable;
    private Map<String, String> urlMap;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WebViewCrashApm instance;

    public WebViewCrashApm(){
        handler = new Handler(Looper.getMainLooper());
        startTime = "";
        endTime = "";
    }

    public static WebViewCrashApm getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(null, 102885943108618L);
            if (_d.isSupported) {
                return (WebViewCrashApm) _d.result;
            }
        }
        if (instance == null) {
            synchronized (WebViewCrashApm.class) {
                if (instance == null) {
                    instance = new WebViewCrashApm();
                }
            }
        }
        return instance;
    }

    public void addUrl(String url, String params) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(url, params, this, 102890238075915L).isSupported) {
            return;
        }
        // The map is created even when the input is then rejected, so removeUrl and the report
        // find an empty map rather than null from then on.
        if (urlMap == null) {
            urlMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) return;
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("WebViewCrashApmUtil", "addUrl: " + url + ":" + params);
        }
        // A repeated url replaces its earlier params, so each url adds at most one entry to the
        // report.
        urlMap.put(url, params);
    }

    public void removeUrl(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 102894533043212L).isSupported) {
            return;
        }
        if (urlMap != null && !TextUtils.isEmpty(url)) {
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebugWithPrefix("WebViewCrashApmUtil", "remove: " + url);
            }
            urlMap.remove(url);
        }
    }

    public void recordApm(String value, String state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(value, state, this, 102898828010509L).isSupported) {
            return;
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebugWithPrefix("WebViewCrashApmUtil", "recordApm url: " + value + "state: " + state);
        }
        // only the last call within the delay gets reported
        if (pendingRunnable != null && handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // With calls at 0 ms and 1500 ms, only the second task survives; it runs at 3500 ms with
        // that call's value and state.
        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                ApmExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Any throwable from building or sending the report is swallowed here, so
                        // a failed report is lost without notice.
                        try {
                            MappingConfig config = new MappingConfig("112579", new HashMap<>(), new HashMap<>());
                            config.getStringMap().put("state", state);
                            // State "1" sends only the state and value, and value is not used for
                            // any other state.
                            if (TextUtils.equals(state, "1")) {
                                config.getStringMap().put("interfaceurl", value);
                            } else {
                                String esRealTimeOne = SystemUtils.getRealtimeInfo(AppState.getContext());
                                String esRealTimeTwo = SystemUtils.getRealtimeInfoExtra(AppState.getContext());
                                if (urlMap != null && !urlMap.isEmpty()) {
                                    // Joins the params, not the urls, in the map's iteration
                                    // order, e.g. "p1,p2" after addUrl("u1","p1") and
                                    // addUrl("u2","p2"). Clearing here means the next report
                                    // carries only params added afterwards.
                                    config.getStringMap().put("interfaceurl", String.join(",", urlMap.values()));
                                    urlMap.clear();
                                }
                                config.getStringMap().put("te", "E1");
                                config.getStringMap().put("fs", "1");
                                config.getStringMap().put("realtime1", esRealTimeOne);
                                config.getStringMap().put("realtime2", esRealTimeTwo);
                                // Both timestamps start as empty strings, so a report sent before
                                // recordTime carries empty values; state_1 takes the end time and
                                // state_2 the start time.
                                config.getStringMap().put("state_1", endTime);
                                config.getStringMap().put("state_2", startTime);
                            }
                            ApmReporter.getInstance().report("112579", config);
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
        };
        if (handler != null) {
            handler.postDelayed(pendingRunnable, 2000);
        }
    }

    public void recordTime(boolean isStart) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isStart, this, 102881648141321L).isSupported) {
            return;
        }
        if (isStart) {
            // Epoch milliseconds as a decimal string; a later call overwrites the earlier stamp of
            // the same kind.
            startTime = String.valueOf(System.currentTimeMillis());
        } else {
            endTime = String.valueOf(System.currentTimeMillis());
        }
    }
}
