/*
 * Logs a memory, CPU and battery-temperature snapshot under a caller-given prefix, using a lazily
 * created singleton picked once by whether sand id ME is supported. Host samples through
 * PerformanceApm and logs a JSON summary from the sampler callback, and it implements ISand so it
 * can receive commands. Proxy packs the prefix into a Bundle and sends it as sand command ME with
 * method id 0, which Host.onCommand unpacks and feeds back into its own
 * logMemoryAndCpuUsageAction.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.IntRange;

import com.zaltatro.common.apm.performance.PerformanceApm;
import com.zaltatro.common.app.monitor.util.PerformanceSampler;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import app.core2.PlayerLogger;
import net2.ConnectorNotFoundException;

public abstract class PrintMemoryAndCpuUsageAction {
    static final String TAG = "PrintMemoryAndCpuUsageAction";
    /**
     * 1000 + 20 gives 1020; get() uses it for the support check and Proxy uses it as the command
     * target, so both sides depend on this same value.
     */
    static final int ME = 1000 + 20;

    /**
     * Method id 0, sent by Proxy and matched in Host.onCommand; the two ends must use the same
     * number.
     */
    private static final int methond_logMemoryAndCpuUsageAction = 0;

    /**
     * Read and written only inside the synchronized block in get().
     */
    private static volatile PrintMemoryAndCpuUsageAction instance;

    /**
     * A supported Sword result is returned as-is and leaves instance untouched; otherwise the
     * class lock is taken on every call and the instance is built at most once.
     */
    public static PrintMemoryAndCpuUsageAction get() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 125202591974934L);
            if (proxyResult.isSupported) {
                return (PrintMemoryAndCpuUsageAction) proxyResult.result;
            }
        }
        synchronized (PrintMemoryAndCpuUsageAction.class) {
            if (instance == null) {
                // Host does the work locally; Proxy forwards the call as a sand command
                boolean supported = SandsHelper.isSandSupported(ME);
                // The Host/Proxy choice is fixed at first creation, and later calls reuse it
                // without checking support again.
                instance = supported ? new Host() : new Proxy();
            }
            return instance;
        }

    }

    /**
     * Only Host implements ISand, so this cast needs get() to have produced a Host; with a Proxy
     * it throws ClassCastException.
     */
    public ISand asSand() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 125206886942231L);
            if (proxyResult.isSupported) {
                return (ISand) proxyResult.result;
            }
        }
        return (ISand) get();
    }

    public abstract void logMemoryAndCpuUsageAction(String prefix);

    private static class Proxy extends PrintMemoryAndCpuUsageAction {
        @Override
        public void logMemoryAndCpuUsageAction(String prefix) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(prefix, this, 130854769020946L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            Bundle bundle = new Bundle();
            // "in" + 0 yields the key "in0", the key Host.onCommand reads back.
            bundle.putString("in" + 0, prefix);
            try {
                SandsHelper.sendSandCommand(ME, methond_logMemoryAndCpuUsageAction, bundle);
            } catch (ConnectorNotFoundException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private static class Host extends PrintMemoryAndCpuUsageAction implements ISand {
        @Override
        public void logMemoryAndCpuUsageAction(final String prefix) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(prefix, this, 130880538825232L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Without a sampler the request is dropped and nothing is logged.
            PerformanceSampler sampler = PerformanceApm.getInstance().getSampler();
            if (sampler != null) {
                // The JSON is built and logged only inside this callback, whenever the sampler
                // delivers a snapshot.
                sampler.requestSample(new PerformanceSampler.ResultCallBack() {
                    @Override
                    public void callback(PerformanceSampler.Snapshot sample) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sample, this, 123952756473363L);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        PerformanceSampler.Snapshot snapshot = sample;
                        JSONObject totalObj = new JSONObject();
                        NumberFormat numberFormat = PerformanceSampler.DECIMAL_FORMAT;
                        try {
                            // process memory is divided by 1024 to match the unit of the total memory
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("memoryUsage", numberFormat.format(snapshot.selfMetrics.pss / (1024f)));
                            // cpuRate is scaled by 100 into a percent, so 0.125 becomes 12.5
                            // before formatting.
                            jsonObject1.put("cpuRate", numberFormat.format(snapshot.selfMetrics.cpuRate * 100f));
                            // Example: pss 204800 gives 200 after dividing by 1024, and with
                            // totalMemory 4000 the result is 200 / 4000 * 100 = 5 percent.
                            jsonObject1.put("memoryUsagePercent", numberFormat.format(snapshot.selfMetrics.pss / (1024f) / snapshot.totalMemory * 100));
                            jsonObject1.put("batteryTemperature", numberFormat.format(snapshot.temperature));
                            totalObj.put("kugou", jsonObject1);

                            JSONObject jsonObject2 = new JSONObject();
                            // The second block repeats the same fields for otherMetrics, and it
                            // reuses the same device temperature as the first.
                            jsonObject2.put("memoryUsage", numberFormat.format(snapshot.otherMetrics.pss / (1024f)));
                            jsonObject2.put("cpuRate", numberFormat.format(snapshot.otherMetrics.cpuRate * 100f));
                            jsonObject2.put("memoryUsagePercent", numberFormat.format(snapshot.otherMetrics.pss / (1024f) / snapshot.totalMemory * 100));
                            jsonObject2.put("batteryTemperature", numberFormat.format(snapshot.temperature));
                            totalObj.put("support", jsonObject2);

                            totalObj.put("totalMemory", numberFormat.format(snapshot.totalMemory));
                            totalObj.put("availableMemory", numberFormat.format(snapshot.availableMemory));

                            // The indented toString(2) form goes only to the debug log and only
                            // when debug is enabled, while PlayerLogger always gets the compact
                            // single-line form.
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebugWithPrefix(TAG, prefix + " processInfo => \n" + totalObj.toString(2));
                            }
                            PlayerLogger.logSimple(TAG, prefix + " processInfo => " + totalObj);
                        } catch (JSONException e) {
                            DebugLog.logException(e);
                        }
                    }
                });
            }
        }


        @Override
        public void onCommand(@IntRange(from = 0) int methodId, Bundle params) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(methodId, params, this, 130884833792529L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // Method ids other than 0 are ignored.
            if (methodId == methond_logMemoryAndCpuUsageAction) {
                String in0 = params.getString("in" + 0, null);
                // A missing or null "in0" becomes an empty prefix, so logging still runs.
                if (in0 == null) in0 = "";
                logMemoryAndCpuUsageAction(in0);
            }
        }
    }

}
