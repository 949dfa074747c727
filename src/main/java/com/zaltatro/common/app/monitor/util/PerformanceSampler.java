/*
 * Builds a one-shot performance snapshot that compares the current process with another process
 * whose pid comes from settings. The snapshot covers battery temperature, CPU rate, PSS memory,
 * device memory and thread counts. A battery receiver registered at construction keeps the battery
 * fields current and wakes any sampler waiting on the shared lock. requestSample posts sample to
 * the work scheduler, and sample takes counter readings, then schedules a delayed runnable that
 * reads them again, computes rates, reads memory and passes a Snapshot to the callback. Each
 * method first offers the call to SwordProxy and runs its own body only when the proxy does not
 * report it supported.
 */
package com.zaltatro.common.app.monitor.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.AppState;
import app.core2.CpuRateMonitor;
import app.support.ProxyLongs;
import config3.ConfigManager2;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.ProcessInfo;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.DecimalFormat;

import app.AppContext;

public class PerformanceSampler {
    /**
     * Holds the most recent status extra seen by any instance's receiver, and stays 0 until the
     * first broadcast arrives.
     */
    public static int batteryStatus;
    /**
     * Formats with exactly two decimals, so 3.14159 becomes "3.14".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    public boolean enabled;
    /**
     * -100 means unset; sample overwrites it from settings on every call.
     */
    private int targetPid = -100;
    /**
     * Monitor shared by the battery receiver, which notifies it, and the sampling runnable, which
     * waits on it for the first temperature.
     */
    private final Object lock = new Object();
    /**
     * Milliseconds between the first and second counter readings in sample, and so the minimum
     * window the CPU rates cover.
     */
    private int callbackDelay = 500;
    /**
     * -100.0f is the sentinel for "no broadcast yet"; the sampling runnable waits while the field
     * still holds it.
     */
    private float batteryTemperature = -100.0f;
    private int batteryLevel = 0;
    /**
     * Starts true and holds that value until the first broadcast reports otherwise.
     */
    private boolean plugged = true;
    private BatteryChangeListener batteryListener;
    private WorkScheduler workScheduler;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(context, intent, this, 161486476232214L).isSupported) {
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    // The extra is in tenths of a degree Celsius, so 325 becomes 32.5; a missing
                    // extra gives -100 / 10 = -10.0, which is not the -100.0 sentinel.
                    PerformanceSampler.this.batteryTemperature = intent.getIntExtra("temperature", -100) / 10.0f;
                    PerformanceSampler.this.batteryLevel = intent.getIntExtra("level", -100);
                    int status = intent.getIntExtra("status", -1);
                    PerformanceSampler.batteryStatus = status;
                    // 2 = charging, 5 = full
                    PerformanceSampler.this.plugged = status == 2 || status == 5;
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("zlx_monitor", "battery temperature: " + PerformanceSampler.this.batteryTemperature + " batteryLevel: " + PerformanceSampler.this.batteryLevel + " isPlugged: " + PerformanceSampler.this.plugged);
                    }
                    // The listener runs on the scheduler thread and reads the fields when it runs,
                    // so it may see values from a later broadcast.
                    if (PerformanceSampler.this.batteryListener != null && PerformanceSampler.this.workScheduler != null) {
                        PerformanceSampler.this.workScheduler.post(new Runnable() {
                            @Override
                            public void run() {
                                PerformanceSampler.this.batteryListener.onBatteryChanged(PerformanceSampler.this.plugged,
                                        PerformanceSampler.this.batteryLevel, PerformanceSampler.this.batteryTemperature);
                            }
                        });
                    }
                    // Wakes a sampling runnable blocked in lock.wait so it can continue as soon as
                    // a temperature is known.
                    synchronized (PerformanceSampler.this.lock) {
                        PerformanceSampler.this.lock.notifyAll();
                    }
                }
            }
        }
    };

    /**
     * A disabled sampler triggers the debug-mode assertion; in both cases a named scheduler is
     * created and the battery receiver registered, so the battery fields begin updating from
     * construction.
     */
    public PerformanceSampler(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            AssertUtils.assertDebugMode();
        }
        this.workScheduler = new WorkScheduler("PerformanceSampler");
        AppContext.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    /**
     * Takes the start readings now and the end readings callbackDelay milliseconds later on
     * another thread. The callback runs at most once, and not at all on a missing pid, a battery
     * timeout, null memory info, a zero thread count or a NullPointerException.
     */
    private void sample(final ResultCallBack callBack) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(callBack, this, 161507951069203L).isSupported) {
            // Re-read on every sample, so a pid changed in settings takes effect on the next
            // request.
            this.targetPid = CommonSettingPrefs.getInstance().getBackProcessPid();
            final int i = this.targetPid;
            // Without a positive pid, returns without calling back and logs only when logging is
            // active.
            if (i <= 0) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("zlx_opt", " sPid: " + this.targetPid);
                    return;
                }
                return;
            }
            final int myPid = android.os.Process.myPid();
            // Start readings; the runnable pairs them with end readings to form deltas over the
            // delay.
            final float totalCpuStart = ProxyLongs.getLongDefault();
            final float selfCpuStart = ProxyLongs.getLong(myPid);
            final float targetCpuStart = ProxyLongs.getLong(i);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    float supportCpuRate = 0.0f;
                    // Reached while no battery broadcast has set a temperature yet.
                    if (PerformanceSampler.this.batteryTemperature == -100.0f) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix("zlx_opt", "bt: " + PerformanceSampler.this.batteryTemperature);
                        }
                        // wait at most three times for the first battery broadcast
                        synchronized (PerformanceSampler.this.lock) {
                            int waits = 0;
                            try {
                                // Allows up to three waits of 5000 ms, about 15 seconds in total,
                                // and re-checks the field after each wake, so spurious wakeups
                                // only cost one iteration.
                                while (PerformanceSampler.this.batteryTemperature == -100.0f && waits < 3) {
                                    PerformanceSampler.this.lock.wait(5000L);
                                    waits++;
                                }
                            } catch (InterruptedException e) {
                                DebugLog.logException(e);
                            }
                        }
                        // After the waits run out, the temperature is set to 0 so later samples
                        // skip the wait, and this sample ends without a callback.
                        if (PerformanceSampler.this.batteryTemperature == -100.0f) {
                            PerformanceSampler.this.batteryTemperature = 0.0f;
                            if (DebugLog.loggingActive) {
                                DebugLog.logDebugWithPrefix("zlx_opt", "bt: " + PerformanceSampler.this.batteryTemperature);
                            }
                            return;
                        }
                    }
                    // End readings are taken after the delay and any battery wait, so the measured
                    // window can be longer than callbackDelay.
                    float totalCpuEnd = ProxyLongs.getLongDefault();
                    float selfCpuEnd = ProxyLongs.getLong(myPid);
                    float targetCpuEnd = ProxyLongs.getLong(PerformanceSampler.this.targetPid);
                    float hostCpuRate;
                    // In the foreground process with the config value at 1, the rates come from
                    // CpuRateMonitor instead of the counter deltas.
                    if (AppState.isForeProcess() && ConfigManager2.getInstance().getInt(KGConfigKeysBase.CPU_RATE_BY_MONITOR) == 1) {
                        hostCpuRate = CpuRateMonitor.sampleCpuRate();
                        float rate = CpuRateMonitor.getInstance().getCpuRate();
                        // A rate of zero or less gets one retry after a second; a negative retry
                        // result leaves the support rate at 0, while a zero result is kept.
                        if (rate <= 0.0f) {
                            // When logging is active and this runs on the main looper, it throws
                            // before the one-second sleep.
                            if (DebugLog.loggingActive && Looper.getMainLooper() == Looper.myLooper()) {
                                throw new RuntimeException("stop it");
                            }
                            try {
                                Thread.sleep(1000L);
                            } catch (Exception ignored) {
                                // retry below regardless
                            }
                            rate = CpuRateMonitor.getInstance().getCpuRate();
                            if (!(rate < 0.0f)) {
                                supportCpuRate = rate;
                            }
                        } else {
                            supportCpuRate = rate;
                        }
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix("log.test.cpuRate",
                                    AppState.getProcessName() + " - " + Thread.currentThread().getName() + " - host:" + hostCpuRate + ", support:"
                                    + supportCpuRate);
                        }
                    } else if (totalCpuEnd != totalCpuStart && !(totalCpuStart > totalCpuEnd)
                            && !(selfCpuStart > selfCpuEnd) && !(targetCpuStart > targetCpuEnd)) {
                        // Reached only when the total counter advanced and no counter went
                        // backwards, so elapsed is positive and no rate is negative; for example,
                        // total 1000 to 1200 and target 50 to 80 gives 30 / 200 = 0.15.
                        float elapsed = totalCpuEnd - totalCpuStart;
                        supportCpuRate = (targetCpuEnd - targetCpuStart) / elapsed;
                        hostCpuRate = (selfCpuEnd - selfCpuStart) / elapsed;
                    } else {
                        // Unchanged or decreasing counters give zero rates instead of a division
                        // by zero or a negative value.
                        hostCpuRate = 0.0f;
                        supportCpuRate = 0.0f;
                    }
                    try {
                        // memory[0] holds own PSS, available memory and total memory; memory[1]
                        // holds the target's PSS.
                        float[][] memory = readMemoryInfo(PerformanceSampler.this.targetPid);
                        int supportThreadCount = ProcessInfo.getInstance().getThreadCount();
                        if (memory != null && supportThreadCount > 0) {
                            // Own metrics use the active-thread estimate of the current thread
                            // group and status 0; the target side uses ProcessInfo's count and
                            // CpuRateMonitor's status.
                            callBack.callback(new Snapshot(PerformanceSampler.this.batteryTemperature,
                                    memory[0][1], memory[0][2],
                                    new ResourceUsage(Thread.activeCount(), hostCpuRate, memory[0][0], 0),
                                    new ResourceUsage(supportThreadCount, supportCpuRate, memory[1][0], CpuRateMonitor.getInstance().getStatus())));
                        }
                    } catch (NullPointerException ignored) {
                        // sampling is best effort
                    }
                }
            };
            WorkScheduler workScheduler = this.workScheduler;
            // Without a scheduler, a fixed 500 ms sleep on a ThreadUtils2 thread stands in for the
            // delay and ignores callbackDelay.
            if (workScheduler != null) {
                workScheduler.postDelayed(runnable, this.callbackDelay);
            } else {
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500L);
                        runnable.run();
                    }
                });
            }
        }
    }

    /**
     * Returns {{own pss, available memory, total memory}, {target pss}}; pss in KB, memory in MB.
     */
    @Nullable
    private float[][] readMemoryInfo(int targetPid) {
        // A supported proxy result is returned directly in place of the system query.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(targetPid, this, 161525130938391L);
            if (proxy.isSupported) {
                return (float[][]) proxy.result;
            }
        }
        ActivityManager activityManager = (ActivityManager) AppState.getContext().getSystemService("activity");
        // A missing activity service yields null, which makes sample skip the callback.
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Shifting right by 20 divides bytes by 1,048,576, so 3221225472 becomes 3072 MB.
        long availableMb = memoryInfo.availMem >> 20;
        long totalMb = memoryInfo.totalMem >> 20;
        // Both processes are queried in one call, and the results follow the pid array order:
        // index 0 is this process and index 1 is the target.
        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid(), targetPid});
        long selfPss;
        long targetPss;
        // Any unexpected result shape reports 0 for both PSS values instead of null, so the
        // snapshot is still delivered.
        if (processMemoryInfo != null && processMemoryInfo.length == 2 && processMemoryInfo[0] != null && processMemoryInfo[1] != null) {
            selfPss = processMemoryInfo[0].getTotalPss();
            targetPss = processMemoryInfo[1].getTotalPss();
        } else {
            selfPss = 0L;
            targetPss = 0L;
        }
        return new float[][]{{selfPss, availableMb, totalMb}, {targetPss}};
    }

    /**
     * The caller's thread only posts work here; sample and the later callback run on background
     * threads.
     */
    public void requestSample(final ResultCallBack callBack) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(callBack, this, 161503656101906L).isSupported) {
            // When the sampler is disabled, asserts that this is the foreground process.
            if (!this.enabled) {
                AssertUtils.assertCondition(AppState.isForeProcess());
            }
            // A null callback fails the assertion and returns, because sample would otherwise
            // dereference it when delivering.
            if (callBack == null) {
                AssertUtils.failWithMessage("callBack should not be null");
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    PerformanceSampler.this.sample(callBack);
                }
            };
            WorkScheduler workScheduler = this.workScheduler;
            if (workScheduler == null) {
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("zlx_opt", "workHandler null");
                }
                ThreadUtils2.execute(runnable);
            } else {
                workScheduler.post(runnable);
            }
        }
    }

    /**
     * Receives each completed snapshot on the thread that ran the delayed runnable.
     */
    public interface ResultCallBack {
        void callback(Snapshot snapshot);
    }

    /**
     * Called on the scheduler thread after each battery broadcast, but only when a listener and a
     * scheduler both exist.
     */
    public interface BatteryChangeListener {
        void onBatteryChanged(boolean plugged, int batteryLevel, float temperature);
    }

    /**
     * One sample's result: battery temperature, device memory in MB, and per-process usage for
     * this process and the target.
     */
    public class Snapshot {
        public final float temperature;
        public final float availableMemory;
        public final float totalMemory;
        public final ResourceUsage selfMetrics;
        public final ResourceUsage otherMetrics;

        Snapshot(float temperature, float availableMemory, float totalMemory, ResourceUsage selfMetrics, ResourceUsage otherMetrics) {
            this.temperature = temperature;
            this.availableMemory = availableMemory;
            this.totalMemory = totalMemory;
            this.selfMetrics = selfMetrics;
            this.otherMetrics = otherMetrics;
        }
    }

    /**
     * Per-process figures: thread count, CPU rate as a fraction of the total counter delta, PSS in
     * KB, and a status that is always 0 for this process.
     */
    public class ResourceUsage {
        public final int threadCount;
        public final float cpuRate;
        public final float pss;
        public final int status;

        ResourceUsage(int threadCount, float cpuRate, float pss, int status) {
            this.threadCount = threadCount;
            this.cpuRate = cpuRate;
            this.pss = pss;
            this.status = status;
        }
    }
}
