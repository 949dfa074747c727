/*
 * Reports one startup event when run. It measures the time since the process started and notes
 * whether the config registered for key has a non-empty id and key. It then hands these values,
 * with the duration given to the constructor, to the Dispatcher singleton under key.
 */
package com.ixtatix.star.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtatix.star.config.ConfigInfo;
import com.ixtatix.star.registry.InfoRegistry;
import com.ixtatix.star.report.Dispatcher;
import com.ixtatix.star.report.ReportEvent;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

/**
 * 启动上报任务类
 */
@SdkMark(code = 532)
public final class StartupReportTask implements Runnable{

    public final String key;
    public final int durationMs;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public StartupReportTask(String key, int durationMs) {
        this.key = key;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        // Elapsed milliseconds since this process started, measured on the elapsedRealtime clock
        // so that changes to the wall clock do not skew it.
        String bootTime = String.valueOf(SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime());
        ConfigInfo info = InfoRegistry.get(key);
        // Both flags stay "0" when InfoRegistry has no config for key; a flag becomes "1" only for
        // a non-empty value.
        String hasId = "0";
        String hasKey = "0";
        if (info != null) {
            hasId = TextUtils.isEmpty(info.getId()) ? "0" : "1";
            hasKey = TextUtils.isEmpty(info.getKey()) ? "0" : "1";
        }

        Dispatcher dispatcher = Dispatcher.getInstance();
        ReportEvent event = new ReportEvent();
        event.params.put("6", hasId);
        event.params.put("7", hasKey);
        event.params.put("8", String.valueOf((long) durationMs));
        event.params.put("9", bootTime);
        dispatcher.report(event, "", key);
    }
}
