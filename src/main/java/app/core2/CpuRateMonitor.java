/*
 * Reports CPU usage either in this process or by asking another process over the sand channel with
 * id 2017. getInstance picks LocalCpuRate when this process supports sand 2017, and RemoteCpuRate
 * otherwise. RemoteCpuRate sends a command code to the sand and reads the answer from the Bundle
 * key "out0". LocalCpuRate, as an ISand, answers such commands by writing its own reading under
 * the same key. Both static sample methods share one lazily built CpuUsageTracker, and every
 * public method first goes through the SwordProxy hook.
 */
package app.core2;

import android.os.Bundle;

import androidx.annotation.IntRange;

import app.AppState;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * CPU 使用率监测
 */
public abstract class CpuRateMonitor {

    /**
     * Built on the first call to sampleCpuRate or peekCpuRate and reused afterwards, so both
     * methods read from the same tracker.
     */
    private static CpuUsageTracker sampler;

    /**
     * 获取 CPU 使用率，首次取不到时等待 1 秒重试
     */
    public static float sampleCpuRate() {
        float result;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 189992174600723L);
            if (proxyResult.isSupported) {
                result = (float) proxyResult.result;
                return result;
            }
        }

        // The tracker is created lazily here, so the first reading may come back null, which is
        // why a single retry follows.
        if (sampler == null) {
            sampler = new CpuUsageTracker();
        }
        try {
            CpuUsageInfo info = sampler.getCpuUsage();
            if (info == null) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ignored) {
                }
                info = sampler.getCpuUsage();
            }
            // If the retry after the sleep also returns null, this dereference throws, and the
            // catch below turns it into 0.
            float result1 = info.getUsagePercent();
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("log.test.cpuRate", AppState.getProcessName() + " - " + result1);
            }
            return result1;
        } catch (Exception e) {
            // Any failure gives 0 here, whereas peekCpuRate returns -1 for a null reading.
            return 0;
        }
    }

    /**
     * 直接获取 CPU 监测数值，取不到时返回 -1
     */
    public static float peekCpuRate() {
        float result;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 189996469568020L);
            if (proxyResult.isSupported) {
                result = (float) proxyResult.result;
                return result;
            }
        }

        if (sampler == null) {
            sampler = new CpuUsageTracker();
        }
        try {
            CpuUsageInfo info = sampler.getCpuUsage();
            // No retry and no sleep: a null first reading returns -1 at once, so this method never
            // blocks.
            if (info == null) {
                return -1;
            }
            float result1 = info.getUsagePercent();
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("log.test.cpuRate", AppState.getProcessName() + " - " + result1);
            }
            return result1;
        } catch (Exception e) {
            // Only a thrown exception gives 0, so a result of -1 always means the tracker had no
            // reading yet.
            return 0;
        }
    }

    /**
     * Unless the hook supplies one, a new object is built on each call.
     */
    public static CpuRateMonitor getInstance() {
        CpuRateMonitor result;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 189987879633426L);
            if (proxyResult.isSupported) {
                result = (CpuRateMonitor) proxyResult.result;
                return result;
            }
        }

        // 本进程支持 2017 号 sand 时本地计算，否则通过 sand 命令远程获取
        if (SandsHelper.isSandSupported(2017)) {
            return new LocalCpuRate();
        } else {
            return new RemoteCpuRate();
        }
    }

    /**
     * The usage percentage from CpuUsageInfo. Both implementations give 0 on an exception, and the
     * local one gives -1 when there is no reading yet.
     */
    public abstract float getCpuRate();

    /**
     * LocalCpuRate returns 0 unless hooked; RemoteCpuRate asks the sand with command 0x02.
     */
    public abstract int getCpuCount();

    /** 0 when the rate is computed in this process, 1 when it is asked of another process. */
    public int getStatus() {
        return this instanceof LocalCpuRate ? 0 : 1;
    }

    /**
     * Reads CPU usage in this process and, through onCommand, answers sand requests by filling the
     * caller's Bundle.
     */
    private static class LocalCpuRate extends CpuRateMonitor implements ISand {

        @Override
        public float getCpuRate() {
            float result;
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 188282777591317L);
                if (proxyResult.isSupported) {
                    result = (float) proxyResult.result;
                    return result;
                }
            }

            // Uses the non-blocking peek, so a local caller never waits the one-second retry.
            return peekCpuRate();
        }

        @Override
        public int getCpuCount() {
            int result;
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 188287072558614L);
                if (proxyResult.isSupported) {
                    result = (int) proxyResult.result;
                    return result;
                }
            }

            // No core count is computed locally; the value is 0 unless the hook supplies one.
            return 0;
        }

        @Override
        public void onCommand(@IntRange(from = Integer.MIN_VALUE) int cmd, Bundle params) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(cmd, params, this, 188274187656723L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            // 0x01 takes the sample that may sleep one second; 0x03 takes a single peek; any other
            // command leaves params untouched.
            switch (cmd) {
                case 0x01:
                    params.putFloat("out0", sampleCpuRate());
                    break;
                case 0x03:
                    params.putFloat("out0", peekCpuRate());
                    break;
            }
        }
    }

    private static class RemoteCpuRate extends CpuRateMonitor {

        @Override
        public float getCpuRate() {
            float result;
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 190017944405009L);
                if (proxyResult.isSupported) {
                    result = (float) proxyResult.result;
                    return result;
                }
            }

            // Command 0x03 makes the serving side run peekCpuRate. getFloat returns 0 if "out0"
            // was never set, and an exception is reported and also gives 0.
            Bundle params = new Bundle();
            try {
                SandsHelper.sendSandCommand(2017, 0x03, params);
                return params.getFloat("out0");
            } catch (Exception e) {
                DebugLog.reportError(e);
                return 0;
            }
        }

        @Override
        public int getCpuCount() {
            int result;
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 190022239372306L);
                if (proxyResult.isSupported) {
                    result = (int) proxyResult.result;
                    return result;
                }
            }

            Bundle params = new Bundle();
            try {
                // Command 0x02 reads an int from "out0"; getInt gives 0 when the key is absent,
                // and an exception is reported and returns 0.
                SandsHelper.sendSandCommand(2017, 0x02, params);
                return params.getInt("out0");
            } catch (Exception e) {
                DebugLog.reportError(e);
                return 0;
            }
        }
    }
}
