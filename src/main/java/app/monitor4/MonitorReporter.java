/*
 * Reports failed interface calls for monitoring through one of two reporters chosen by create.
 * DirectMonitorReporter packs the seven report arguments into a Bundle and sends them as command 1
 * to sand 1005. IpcMonitorReporter, as an ISand, unpacks that same Bundle layout in onCommand and
 * runs its own report, which samples on a pool thread and passes sampled calls to sendSample. The
 * Bundle keys in0 to in6 and their types are the contract between the two reporters, so they must
 * change together.
 */
package app.monitor4;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 接口监控上报。
 * sand 1005 可用时用 IpcMonitorReporter（在本进程采样上报），
 * 否则用 DirectMonitorReporter（通过 sand 命令转发）。
 */
public abstract class MonitorReporter {

    /**
     * Each call returns a new reporter, and the choice depends only on whether SandsHelper reports
     * sand 1005 supported at that moment.
     */
    public static MonitorReporter create() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 109324097645077L);
            if (result.isSupported) {
                return (MonitorReporter) result.result;
            }
        }
        if (SandsHelper.isSandSupported(1005)) {
            return new IpcMonitorReporter();
        }
        return new DirectMonitorReporter();
    }

    public abstract void report(String url, int protocolType, int errType,
                                 long errCode, String host, String errMsgMD5,
                                 String ref);

    private static class DirectMonitorReporter extends MonitorReporter {
        @Override
        public void report(String url, int protocolType, int errType,
                           long errCode, String host, String errMsgMD5,
                           String ref) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy7Arg(url, protocolType, errType, errCode, host, errMsgMD5, ref, this,
                    109272558037009L).isSupported) {
                return;
            }
            // Each key carries one argument in parameter order, from in0 for url to in6 for ref;
            // onCommand reads them back with the matching typed getters, so a type change on one
            // side must be made on the other.
            android.os.Bundle data = new android.os.Bundle();
            data.putString("in0", url);
            data.putInt("in1", protocolType);
            data.putInt("in2", errType);
            data.putLong("in3", errCode);
            data.putString("in4", host);
            data.putString("in5", errMsgMD5);
            data.putString("in6", ref);
            SandsHelper.sendSandCommandLocal(1005, 1, data);
        }
    }

    private static class IpcMonitorReporter extends MonitorReporter implements ISand {
        @Override
        public void report(String url, int protocolType, int errType,
                           long errCode, String host, String errMsgMD5,
                           String ref) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy7Arg(url, protocolType, errType, errCode, host, errMsgMD5, ref, this,
                    109336982547472L).isSupported) {
                return;
            }
            // Normalizing, sampling and sending run on the shared thread pool, so report returns
            // without waiting for them.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    String md5 = ImageUrlUtils.normalizeUrl(url);
                    // The normalized URL's hashCode, which may be negative, becomes the sampling
                    // key, so every report for the same normalized URL passes the same key to
                    // isSampled and getSampleRate.
                    int sampleCode = md5.hashCode();
                    if (MonitorConfig.getInstance().isSampled(String.valueOf(sampleCode))) {
                        DebugLog.logInfoWithTag("InterfaceMonitor", "作为样本发送, url: " + md5);
                        // The rate is looked up with the same key and sent along with the sample.
                        float rate = MonitorConfig.getInstance().getSampleRate(String.valueOf(sampleCode));
                        sendSample(md5, sampleCode, protocolType, errType, errCode, host, errMsgMD5, rate, ref);
                    } else {
                        DebugLog.logInfoWithTag("InterfaceMonitor", "不作为样本发送, url: " + md5);
                    }
                }
            });
        }

        static void sendSample(String md5, int sampleCode, int protocolType,
                               int errType, long errCode, String host,
                               String errMsgMD5, float rate, String ref) {
            doSendSample(md5, sampleCode, protocolType, errType, errCode, host, errMsgMD5, rate, ref);
        }

        // 本地没有实现，只经由 SwordProxy 转发
        private static void doSendSample(@NonNull String md5, int sampleCode, int protocolType,
                                         int errType, long errCode, String host,
                                         String errMsgMD5, float rate, String ref) {
            if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxyALotArgs(new Object[]{md5, sampleCode, protocolType,
                        errType, errCode, host, errMsgMD5, rate, ref}, null, 109341277514769L).isSupported;
            }
        }

        /**
         * Only command 1 is handled, by replaying the Bundle as a report call, which then samples
         * on the thread pool like a direct call; other commands are ignored.
         */
        @Override
        public void onCommand(int command, android.os.Bundle result) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(command, result, this, 109332687579671L).isSupported) {
                return;
            }
            if (command == 1) {
                report(result.getString("in0"),
                        result.getInt("in1"),
                        result.getInt("in2"),
                        result.getLong("in3"),
                        result.getString("in4"),
                        result.getString("in5"),
                        result.getString("in6"));
            }
        }
    }
}
