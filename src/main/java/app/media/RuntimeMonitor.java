/*
 * Sets up native runtime monitors once per process through a lazily created singleton whose
 * constructor runs initMonitors. Setup requires an arm64-v8a ABI and the oom_icu switch, whose
 * default follows debug logging, and is skipped while btrace is enabled. It first initializes
 * ShadowHook, and only a result of 0 lets any feature start: sampled Binder transaction timing
 * reports, the Android 14 boot image Nterp step in debuggable builds, Android 13 exception
 * reporting, the SuspendByPeer crash fix, Android 11 GC counting, and an OOM listener. Four of
 * these also require a foreground process on a device that is not a TV. Callbacks share counters
 * captured at setup, and handler posts work to the main looper.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.shadowhook.ShadowHook;
import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.art.LibART;
import com.zaltatro.binderhooker.BinderTransactMonitor;
import com.zaltatro.binderhooker.BinderTransactMonitorConfig;
import com.zaltatro.binderhooker.BinderTransactParams;
import com.zaltatro.bootImageNterp.BootImageNterpForAndroid14;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.statistics.easytrace.task.ExtraParamsEasyTraceTask;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.GcStatistics;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.oom_icu.ExceptionMonitor;
import com.zaltatro.oom_icu.GCMonitor;
import com.zaltatro.oom_icu.Mooner;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kotlin.Unit;

import statistics.EasyTraceReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import devtools.DevelopToolHelper;
import config3.ConfigManager2;
import app.AppState;

public class RuntimeMonitor {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile RuntimeMonitor instance;
    private Handler handler = null;

    private RuntimeMonitor() {
        // The handler is created before initMonitors, so it is already set when the OOM listener
        // later posts through it.
        handler = new Handler(Looper.getMainLooper());
        initMonitors();
    }

    public static RuntimeMonitor getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 19804094496778L);
            if (proxyResult.isSupported) {
                return (RuntimeMonitor) proxyResult.result;
            }
        }
        // Double-checked locking: the lock is taken only while instance is null. The second check
        // stops two racing threads from both constructing, which would run initMonitors twice.
        if (instance == null) {
            synchronized (RuntimeMonitor.class) {
                if (instance == null) {
                    instance = new RuntimeMonitor();
                }
            }
        }
        return instance;
    }

    private boolean isDebuggable(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 19812684431372L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Requires both that debug logging is enabled and that the app's FLAG_DEBUGGABLE bit is
        // set.
        return DebugLog.isDebugEnabled() && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Called for each Binder transaction that the monitor reports as blocking. It returns null as
     * the Kotlin Unit result.
     */
    private static Unit onBinderTransact(int sampling, AtomicInteger num, int maxNum, BinderTransactParams params, Long costTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(sampling, num, maxNum, params, costTime, null, 19821274365966L);
            if (proxyResult.isSupported) {
                return (Unit) proxyResult.result;
            }
        }
        // Only sampled transactions in the foreground or UI process are counted.
        if (SystemUtils.hitSampling(sampling) && (AppState.isForeProcess() || AppState.isUiProcess())) {
            // num counts reports across calls. With maxNum 10, the first ten sampled hits are
            // logged and reported, and the eleventh sampled hit disables the monitor.
            if (num.get() < maxNum) {
                num.getAndIncrement();
                DebugLog.logDebugWithPrefix("BinderMonitor_Param: ", params.toString());
                DebugLog.logDebugWithPrefix("BinderMonitor_CostTime: ", costTime + "");
                // Reports the cost time as svar1 and the flattened backtrace as svar2.
                EasyTraceReporter.reportDefault(new FunctionTask(EasyTraceEvents2.EVENT_127543)
                        .setSvar1(costTime + "")
                        .setSvar2(params.getFlattenBacktrace() + ""));
            } else {
                BinderTransactMonitor.INSTANCE.disableMonitor();
            }
        }
        return null;
    }

    private static void onGcEvent(int eventId, String eventName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(eventId, eventName, null, 19816979398669L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Records the current wall-clock time for each GC event.
        GcStatistics.getInstance().recordGc(System.currentTimeMillis());
    }

    private void initMonitors() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19808389464075L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Nothing is set up while btrace is enabled.
        if (DevelopToolHelper.isBtraceEnabled()) {
            return;
        }
        boolean is64 = "arm64-v8a".equals(SystemUtils.getCpuAbi());
        // When the key is not configured, the default follows whether debug logging is enabled.
        boolean isEnable = ConfigManager2.getInstance().getBoolean(KGConfigKeys.oomIcuEnable, DebugLog.isDebugEnabled());
        if (is64 && isEnable) {
            // Every feature below requires this result to be 0; any other value leaves them all
            // off.
            int shadowhookInitResult = ShadowHook.init(new ShadowHook.ConfigBuilder()
                    .setMode(ShadowHook.Mode.UNIQUE)
                    .build());
            boolean isTV = DisplayUtils.isTv();
            // TV devices and processes other than the foreground process skip the binder, Nterp,
            // exception and GC monitors.
            boolean isMonitorEnable = !isTV && AppState.isForeProcess();
            // Binder耗时监控
            if (shadowhookInitResult == 0 &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    isMonitorEnable) {
                // These defaults apply when the config is missing or empty: sampling 1, at most 10
                // reports, and a minimum binder time of 20. Invalid JSON throws in the constructor
                // before any field is read, so all three defaults stay.
                int sampling = 1;
                int maxNum = 10;
                long minimumBinderTime = 20;
                String configString = ConfigManager2.getInstance().getString(KGConfigKeysBase.binderMonitorSampling);
                if (configString != null && !configString.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(configString);
                        sampling = jsonObject.optInt("sampling", 1);
                        maxNum = jsonObject.optInt("max_num", 10);
                        minimumBinderTime = jsonObject.optLong("minimum_binder_time", 20);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A sampling value of 0 turns binder monitoring off entirely.
                if (sampling != 0) {
                    // One counter is shared by every callback invocation, so the report cap
                    // applies for the whole life of this monitor.
                    AtomicInteger num = new AtomicInteger();
                    BinderTransactMonitor binderTransactMonitor = BinderTransactMonitor.INSTANCE;
                    // Only the minimum binder time comes from config; the other arguments are
                    // fixed.
                    binderTransactMonitor.enableMonitor(new BinderTransactMonitorConfig(true, minimumBinderTime, true, 1f));
                    // These copies are needed because the lambda can only capture effectively
                    // final locals, and sampling and maxNum are reassigned above.
                    int finalSampling = sampling;
                    int finalMaxNum = maxNum;
                    binderTransactMonitor.setTransactBlockCallback((params, costTime) -> onBinderTransact(finalSampling, num, finalMaxNum, params, costTime));
                }
            }

            // boot.art开启NterpInvoke:android14
            if (shadowhookInitResult == 0 && isDebuggable(AppState.getContext()) && Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && isMonitorEnable) {
                // Runs only on Android 14, in a debuggable build with debug logging, for a
                // foreground process on a device that is not a TV. A return value of 0 means
                // success.
                int r = BootImageNterpForAndroid14.bootImageNterpForAndroid();
                if (r == 0) {
                    DebugLog.logDebugWithPrefix("BootImageNterpForAndroid14", "bootImageNterpForAndroid success");
                } else {
                    DebugLog.logDebugWithPrefix("BootImageNterpForAndroid14", "bootImageNterpForAndroid failed");
                }
            } else {
                // This is logged whenever any condition fails, including a non-zero ShadowHook
                // result.
                DebugLog.logDebugWithPrefix("BootImageNterpForAndroid14", "bootImageNterpForAndroid not satisfy");
            }

            // 异常监控（Android 13）
            if (shadowhookInitResult == 0 && Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU && isMonitorEnable) {
                // Shared by every exception callback, so at most ten throwables are recorded for
                // the process.
                final AtomicInteger errorCount = new AtomicInteger(0);//上报次数上限10次
                // The sample rate comes from config and defaults to 1000.
                ExceptionMonitor.sharedInstance().initMonitor(new int[]{0, 1}, ConfigManager2.getInstance().getInt(KGConfigKeysBase.exceptionReportSample, 1000));
                ExceptionMonitor.sharedInstance().registerCallback(new ExceptionMonitor.ExceptionMonitorCallback() {
                    @Override
                    public void onExceptionHappened(Object exceptionObectPtr, Class exceptionObject) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(exceptionObectPtr, exceptionObject, this, 19597936063498L);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onExceptionThrown(Throwable result) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, this, 19602231030795L);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        // Once ten throwables have been recorded, later ones are dropped without
                        // being recorded.
                        if (errorCount.get() < 10) {
                            ERM.getInstance().recordThrowable(11913753, result);
                            errorCount.getAndIncrement();
                        }
                    }
                });
            }

            // SuspendByPeer崩溃修复
            if (shadowhookInitResult == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ConfigManager2.getInstance().getInt(KGConfigKeysBase.fixSuspendByPeerCrash, 1) == 1) {
                // Applied on Android 14 and lower whenever the config is 1, which is the default,
                // with no TV or process check. The result code is only logged.
                int r2 = LibART.getInstance().fixSuspendByPeerCrash();
                DebugLog.logDebugWithPrefix("SuspendByPeer", "begin fixSuspendByPeerCrash in android8to14 " + r2);
            }

            // gc次数监控
            if (shadowhookInitResult == 0 && Build.VERSION.SDK_INT == Build.VERSION_CODES.R && isMonitorEnable) {
                // Both values default to 0, so a missing, empty or invalid GC config leaves GC
                // monitoring off.
                int enable = 0;
                int sampling = 0;
                String gcConfigString = ConfigManager2.getInstance().getString(KGConfigKeysBase.gcMonitor);
                if (gcConfigString != null && !gcConfigString.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(gcConfigString);
                        enable = jsonObject.optInt("enable");
                        sampling = jsonObject.optInt("sampling");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Needs enable to be exactly 1 and a sampling hit. The raw config string is then
                // passed to GcStatistics.
                if (enable == 1 && SystemUtils.hitSampling(sampling)) {
                    GcStatistics.getInstance().setConfig(gcConfigString);
                    GCMonitor.sharedInstance().registerCallback((eventId, eventName) -> {
                        onGcEvent(eventId, eventName);
                    });
                    GCMonitor.sharedInstance().initMonitor();
                }
            }

            //mSponge监控oom_icu通用内存监控
            if (shadowhookInitResult == 0) {
                boolean isDebug = DebugLog.isDebugEnabled();
                // Runs whenever ShadowHook initialized, with no version, TV or process check. The
                // listener is set only when this init returns 0.
                int initMspongeResult = Mooner.INSTANCE.initMSponge(isDebug);//0表示有监控回调
                if (initMspongeResult == 0) {
                    Mooner.INSTANCE.setOOMListener(new Mooner.OOMListener() {
                        @Override
                        public void onOOMHappened() {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 19782619659789L).isSupported) {
                                return;
                            }
                            DebugLog.logDebugWithPrefix("msponge12", "onOOMHapped: ");
                            //在主线程中执行
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    com.bumptech.glide.Glide.get(AppState.getContext()).clearMemory();
                                }
                            });

                            Runtime runtime = Runtime.getRuntime();
                            // Going by the code, freeRam holds the current heap size (totalMemory)
                            // in MB and totalRam holds the heap limit (maxMemory) in MB. For
                            // example, a 256 MB limit with 100 MB allocated gives a reusableRam of
                            // 156.
                            int freeRam = (int) (runtime.totalMemory() / 1024F / 1024F);
                            int totalRam = (int) (runtime.maxMemory() / 1024F / 1024F);
                            int reusableRam = Math.abs(totalRam - freeRam);
                            // The report is posted to the main thread 10 ms later, with
                            // reusableRam as svar1 and totalRam as svar2.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FunctionTask task = new ExtraParamsEasyTraceTask(AppState.getContext(), Function2Part1.statOomCount);
                                    task.setSvar1(String.valueOf(reusableRam)).setSvar2(String.valueOf(totalRam));
                                    EasyTraceReporter.reportDefault(task);
                                }
                            }, 10);
                        }
                    });
                }
            }
        }
    }


}
