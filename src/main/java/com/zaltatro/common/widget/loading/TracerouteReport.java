/*
 * Occasionally runs a network diagnosis against three fixed gateway hosts and reports its log as a
 * trace event. execute2 uses a configured sampling rate, raised for sampler types 1 and 2, to
 * decide whether a call runs. Under a shared lock, it then refuses to start while a run is in
 * progress or within 30 minutes of the last start. The diagnosis runs on a pool thread with this
 * singleton as its listener. The running flag is cleared by OnNetDiagnoFinished or by an exception
 * while starting.
 */
package com.zaltatro.common.widget.loading;

import android.util.Log;

import app.AppState;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.trace.service.LDNetDiagnoService.LDNetDiagnoListener;
import com.trace.service.LDNetDiagnoService.LDNetDiagnoService;

import config3.ConfigManager2;
import sampling.SamplerUtil;
import statistics.EasyTraceReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class TracerouteReport implements LDNetDiagnoListener {

    private static final String TAG = "TracerouteReport";
    private static volatile TracerouteReport instance = null;
    private static final Object lock = new Object();
    /**
     * Guarded by lock together with lastRunTime, so the in-progress check and the interval check
     * act as one step.
     */
    private volatile boolean running = false;

    private long lastRunTime = 0;//最后一次运行时间  防止短时间内重复运行
    private LDNetDiagnoService diagnoService;
    private int userState = 0;

    private TracerouteReport() {
    }

    public static TracerouteReport getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 83610129596938L);
            if (result.isSupported) {
                return (TracerouteReport) result.result;
            }
        }
        // Double-checked creation. The volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TracerouteReport();
                    KGLog.logDebugWithPrefix(TAG, "getInstance");
                }
            }
        }
        return instance;
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(log, this, 83618719531532L).isSupported) {
            return;
        }
        synchronized (lock) {
            running = false;
        }
        String subLog = log;
        if(log != null){
            int reportSize = 1024*1024;
            // Caps the reported text at 1,048,576 characters and sends the sampler type alongside
            // it. A null log skips the report but still clears running.
            if(log.length() > reportSize){
                subLog = log.substring(0,reportSize);
            }
            EasyTraceReporter.reportDefault(new FunctionTask(EasyTraceEvents2.EVENT_128080)
                    .setSvar1(subLog)
                    .setSvar2(String.valueOf(userState)));
        }
        Log.d(TAG, "OnNetDiagnoFinished , len=" + (log == null ? 0 : log.length()) + " subLog=" + subLog);

    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(log, this, 83623014498829L).isSupported) {
            return;
        }
    }

    public void execute2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83614424564235L).isSupported) {
            return;
        }
        int configNum = ConfigManager2.getInstance().getInt(KGConfigKeys.tracerouteReport,0);

        userState = SamplerUtil.getSamplerType();
        if(userState == 1 || userState == 2){
            KGLog.logDebugWithPrefix("dev_user", "TracerouteReport execute mUserState="+userState);
            // Raises the rate a thousandfold and caps it at 10,000,000, so a configured 100
            // becomes 100000.
            configNum = configNum * 1000;
            if(configNum > 10000000){
                configNum = 10000000;
            }
        }
        KGLog.logDebugWithPrefix(TAG, "execute configNum=" + configNum);
        // A zero, negative or out-of-range rate stops the run here.
        if(configNum < 1 || configNum > 10000000){
            return;
        }
        // configNum is a rate out of 10,000,000; run once in probabilityRange calls
        float alpha = (float) configNum / 10000000;
        int probabilityRange = (int) (1f / alpha);
        KGLog.logDebugWithPrefix(TAG, "execute probabilityRange=" + probabilityRange);
        Random r = new Random();

        // The test holds only when nextInt returns 0. A rate of 100000 gives alpha 0.01 and a
        // range of 100, so one call in about 100 hits. A rate of 10,000,000 gives a range of 1 and
        // always hits.
        boolean hitTarget = r.nextInt(probabilityRange) + 1 == 1;

        if(!hitTarget){
            return;
        }
        synchronized (lock) {
            KGLog.logDebugWithPrefix(TAG, "execute begin");
            if (running) {
                KGLog.logDebugWithPrefix(TAG, "单例在执行过程中 跳过");
                return;
            }
            long now = System.currentTimeMillis();
            long diff = now - lastRunTime;
            // With lastRunTime at 0, the first run always passes. Later runs wait until 1,800,000
            // ms have passed since the previous start.
            if ((30 * 60 * 1000L - diff) > 0) {
                KGLog.logDebugWithPrefix(TAG, "执行间隔时间没有到 跳过 还差时间=" + (30 * 60 * 1000L - diff));
                return;
            }
            running = true;
            // Both values are set before the lock is released, so a concurrent call is rejected
            // even though the diagnosis has not begun. lastRunTime stays set if starting later
            // throws.
            lastRunTime = now;
        }

        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {

                try {
                    ArrayList<String> dormains = new ArrayList<String>(Arrays.asList("gateway.example", "gateway3.example", "gatewayretry.example"));
                    diagnoService = new LDNetDiagnoService(AppState.getContext(),
                            "", "SampleApp", "", "", "", dormains, "", "", "", "", true, TracerouteReport.getInstance());
                    diagnoService.setIfUseJNICTrace(true);
                    diagnoService.execute();
                } catch (Exception e) {
                    synchronized (lock) {
                        running = false;
                    }
                    KGLog.logErrorWithTag(TAG, "execute error=" + e.getMessage());
                }
            }
        });
    }

}
