/*
 * Wraps one BeaconReport reporter together with a QimeiModel device identifier. initBeacon is the
 * entry point: it requests the Qimei id pair asynchronously, then calls startBeacon only when
 * DataCollectConfig enables Beacon. startBeacon configures and starts the shared BeaconReport,
 * keeps it in beaconReport and installs a logger. The Qimei callback forwards ids that arrive
 * later to KGConfigure and, if it is set by then, to beaconReport. Every method first offers the
 * call to SwordProxy and returns early, with the proxy's result where there is one, when the proxy
 * reports the call as supported.
 */
package com.zaltatro.common.datacollect;

import android.util.Log;

import app.AppState;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.StarlinkConfigurer;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.KGConfigure;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.tencent.beacon.base.util.BeaconLogger;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconInitException;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class BeaconModel {

    private static final String BEACON_APP_KEY = "YOUR_BEACON_APP_KEY";

    /**
     * 单例模式：持有一个实例对象
     */
    private static volatile BeaconModel instance = null;

    /**
     * Beacon实例
     */
    BeaconReport beaconReport = null;

    /**
     * Qimei 设备标识
     */
    QimeiModel qimei = new QimeiModel();

    public static BeaconModel getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 108495168944660L);
            if (proxy.isSupported) return (BeaconModel) proxy.result;
        }
        // Lazy creation with double-checked locking: the second null test inside the lock stops
        // two threads that both saw null from each building an instance, and the volatile field
        // makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (BeaconModel.class) {
                if (instance == null)
                    instance = new BeaconModel();
            }
        }
        return instance;
    }

    /**
     * Routes the SDK's log output into Android logging. Every level, including e and w, is written
     * with Log.d under the BeaconModel tag, and only while KGLog.loggingActive or KGLog.flagBit16
     * is set. Throwables go to KGLog.logThrowable whether or not those flags are set.
     */
    private void initLogger() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 108529528683540L).isSupported) return;
        }
        BeaconReport.getInstance().setLogger(new BeaconLogger() {
            @Override
            public void v(String tag, String msg) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(tag, msg, this, 107490146582546L).isSupported) return;
                }
                if (KGLog.loggingActive || KGLog.flagBit16)
                    Log.d("BeaconModel", "initBeaconLog:" + tag + "-msg:" + msg);
            }

            @Override
            public void d(String tag, String msg) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(tag, msg, this, 107494441549843L).isSupported) return;
                }
                if (KGLog.loggingActive || KGLog.flagBit16)
                    Log.d("BeaconModel", "initBeaconLog:" + tag + "-msg:" + msg);
            }

            @Override
            public void e(String tag, String msg) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(tag, msg, this, 107507326451734L).isSupported) return;
                }
                if (KGLog.loggingActive || KGLog.flagBit16)
                    Log.d("BeaconModel", "initBeaconLog:" + tag + "-msg:" + msg);
            }

            @Override
            public void i(String tag, String msg) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(tag, msg, this, 107498736517140L).isSupported) return;
                }
                if (KGLog.loggingActive || KGLog.flagBit16)
                    Log.d("BeaconModel", "initBeaconLog:" + tag + "-msg:" + msg);
            }

            @Override
            public void w(String tag, String msg) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(tag, msg, this, 107503031484437L).isSupported) return;
                }
                if (KGLog.loggingActive || KGLog.flagBit16)
                    Log.d("BeaconModel", "initBeaconLog:" + tag + "-msg:" + msg);
            }

            @Override
            public void printStackTrace(Throwable throwable) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy1Arg(throwable, this, 107511621419031L).isSupported) return;
                }
                KGLog.logThrowable("BeaconModel", throwable);
            }
        });
    }

    /**
     * The callback may fire before or after startBeacon, so its outcome depends on whether
     * beaconReport is already set.
     */
    private void initQimei() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 108525233716243L).isSupported) return;
        }
        // 请求 Qimei，回调时同步给 Beacon
        qimei.requestQimeiAsync(new QimeiModel.QimeiCallBack() {
            @Override
            public void onQimeiUpdated(String q16, String q36) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(q16, q36, this, 108237470903312L).isSupported) return;
                }
                if (KGLog.loggingActive || KGLog.flagBit16)
                    KGLog.logDebugWithPrefix("BeaconModel", "initQimei callback q16:" + q16 + " q36:" + q36);
                // q36 is pushed to KGConfigure only once StarlinkConfigurer is initialized. Both
                // ids go to Beacon only when it is enabled and beaconReport is no longer null; ids
                // that come before startBeacon are picked up by its own setOstar call.
                if (StarlinkConfigurer.isInitialized())
                    KGConfigure.pushDynamicParam(KGConfigure.appKeyName, q36);
                if (DataCollectConfig.getInstance().isBeaconEnabled()) {
                    if (beaconReport != null) beaconReport.setOstar(q16, q36);
                }
            }
        });
    }

    /**
     * 获取 Qimei 的 q36
     */
    public String getQimei() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 108516643781649L);
            if (proxy.isSupported) return (String) proxy.result;
        }
        // Returns an empty string rather than null when no QimeiModel is held.
        return qimei != null ? qimei.getQ36() : "";
    }

    public void initBeacon() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 108499463911957L).isSupported) return;
        }
        try {

            // Qimei is requested before the enable check, so the device id is fetched even when
            // Beacon reporting is off. Any throwable from either step is logged here and not
            // rethrown.
            initQimei();
            if (!DataCollectConfig.getInstance().isBeaconEnabled())
                return;

            startBeacon();
        } catch (Throwable t) {
            KGLog.logException(t);
        }
    }

    public void startBeacon() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 108508053846551L).isSupported) return;
        }
        // The builder's defaults are used unchanged.
        BeaconConfig beaconConfig =
                BeaconConfig.builder()
                        .build();

        beaconReport = BeaconReport.getInstance();
        beaconReport.setAppVersion(DisplayUtils.getVersionName(AppState.getContext()));
        beaconReport.setChannelID(BEACON_APP_KEY, SystemUtils.getChannelId(AppState.getContext()));
        try {
            // A BeaconInitException is only printed; the method still goes on to set the ids and
            // the logger on the same instance.
            beaconReport.start(AppState.getContext(), BEACON_APP_KEY, beaconConfig);
        } catch (BeaconInitException e1) {
            e1.printStackTrace();
        }
        // Pushes whatever ids QimeiModel holds at this moment, which covers a Qimei callback that
        // fired while beaconReport was still null and so skipped Beacon.
        beaconReport.setOstar(qimei.getQ16(), qimei.getQ36());

        initLogger();
    }

    /**
     * 事件上报当前未启用，仅读取配置
     */
    public void reportEvent(String eventCode, HashMap<String, String> params) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(eventCode, params, this, 108503758879254L).isSupported) return;
        }
        if (!DataCollectConfig.getInstance().isBeaconEnabled()) {
            return;
        }
    }
}
