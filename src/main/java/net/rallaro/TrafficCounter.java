/*
 * Reports how many bytes this app's UID has moved, through one lazily created shared instance. The
 * private constructor looks up android.net.TrafficStats.getUidRxBytes and getUidTxBytes by
 * reflection and records which were found. getTotalTraffic then takes received bytes from the
 * reflected call, or else from /proc/uid_stat files, adds sent bytes when that call exists, and
 * returns no negative total. getCurrentTime supplies wall-clock milliseconds to the BaseEntity2
 * base.
 */
package net.rallaro;

import app.traffic.BaseEntity2;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class TrafficCounter extends BaseEntity2 {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * building an instance.
     */
    private static volatile TrafficCounter instance;
    /**
     * Read once at construction and then used for every reflected call and /proc path.
     */
    private int uid = android.os.Process.myUid();
    private Class<?> trafficClass = null;
    private Method uidRxBytesMethod;
    private Method uidTxBytesMethod;
    /**
     * Set by the constructor from whether each reflected Method resolved; getTotalTraffic uses
     * these flags to pick its sources.
     */
    private boolean rxSupported = false;
    private boolean txSupported = false;

    public static synchronized TrafficCounter getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 165553810322449L);
            if (proxyResult.isSupported) {
                return (TrafficCounter) proxyResult.result;
            }
        }

        if (instance == null) {
            instance = new TrafficCounter();
        }
        return instance;
    }

    /**
     * Fallback for received bytes when getUidRxBytes is missing. Each of tcp_rcv and udp_rcv
     * contributes its first line parsed as a long, or -1 if the file is absent, empty or
     * unreadable. Only a positive sum is returned, otherwise -1: 1000 and 200 give 1200, while
     * both absent give -2 and so -1.
     */
    private long readProcRxBytes() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165562400257043L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }

        String strServiceRXLogCat = "/proc/uid_stat/" + uid + "/tcp_rcv";
        String strAppRXLogCat = "/proc/uid_stat/" + uid + "/udp_rcv";
        long tcpRxBytes = -1, udpRxBytes = -1;
        File tcpRCVFile, udpRCVFile;
        tcpRCVFile = new PathFile(strServiceRXLogCat);
        udpRCVFile = new PathFile(strAppRXLogCat);

        if (tcpRCVFile.exists()) {
            BufferedReader brTcpRX = null;
            try {
                // A 10-char buffer suffices because only the single counter line is read. A
                // non-numeric line makes Long.valueOf throw NumberFormatException, which these
                // catches do not handle, so it reaches the caller.
                brTcpRX = new BufferedReader(new FileReader(tcpRCVFile), 10);
                String strValue = brTcpRX.readLine();
                if (strValue != null) {
                    tcpRxBytes = Long.valueOf(strValue);
                }
            } catch (FileNotFoundException e) {
                DebugLog.reportError(e);
            } catch (IOException e) {
                DebugLog.reportError(e);
            } finally {
                if (brTcpRX != null) {
                    try {
                        brTcpRX.close();
                    } catch (IOException e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }
        if (udpRCVFile.exists()) {
            BufferedReader brUdpRX = null;
            try {
                brUdpRX = new BufferedReader(new FileReader(udpRCVFile), 10);
                String strValue = brUdpRX.readLine();
                if (strValue != null) {
                    udpRxBytes = Long.valueOf(strValue);
                }
            } catch (FileNotFoundException e) {
                DebugLog.reportError(e);
            } catch (IOException e) {
                DebugLog.reportError(e);
            } finally {
                if (brUdpRX != null) {
                    try {
                        brUdpRX.close();
                    } catch (IOException e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }
        long rx = tcpRxBytes + udpRxBytes;
        long getRxBytes = rx > 0 ? rx : -1;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("unicom", "getRxBytes = " + getRxBytes + " uid = " + uid);
        }
        return getRxBytes;
    }

    @Override
    public long getCurrentTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165566695224340L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * Any reflection failure is swallowed, leaving the Method fields null and the matching flag
     * false. If getUidRxBytes resolves but getUidTxBytes does not, only received bytes come from
     * TrafficStats; if the class itself is missing, both flags stay false.
     */
    private TrafficCounter() {
        try {
            trafficClass = Class.forName("android.net.TrafficStats");
            Class<?>[] arrayOfClass = new Class<?>[1];
            arrayOfClass[0] = Integer.TYPE;
            uidRxBytesMethod = trafficClass.getMethod("getUidRxBytes", arrayOfClass);
            arrayOfClass = new Class<?>[1];
            arrayOfClass[0] = Integer.TYPE;
            uidTxBytesMethod = trafficClass.getMethod("getUidTxBytes", arrayOfClass);
        } catch (Exception e) {
        }
        if (trafficClass != null && uidRxBytesMethod != null) {
            rxSupported = true;
        } else {
            rxSupported = false;
        }
        if (trafficClass != null && uidTxBytesMethod != null) {
            txSupported = true;
        } else {
            txSupported = false;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("jdoe", "app uid = " + uid);
        }
    }

    public long getTotalTraffic() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165558105289746L);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }
        }

        Long all = 0L;

        try {
            if (rxSupported) {
                // The target method is static, so the receiver argument is ignored; uid is boxed
                // to match its int parameter.
                all = (Long) uidRxBytesMethod.invoke(trafficClass, uid);
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("jdoe", "getUidRxBytes " + all);
                }
            } else {
                // Without the reflected getter the /proc counters stand in, and their -1 "unknown"
                // result flows into the total.
                all = readProcRxBytes();
            }

            // Sent bytes come only from TrafficStats; there is no /proc fallback for them.
            if (txSupported) {
                Long txBytes = (Long) uidTxBytesMethod.invoke(trafficClass, uid);
                all += txBytes;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("jdoe", "all: " + all);
            }
        } catch (Exception ex) {
        }
        // Any exception above, including one thrown out of readProcRxBytes, is swallowed and
        // leaves the sum built so far. Negatives clamp to 0: rx -1 and tx -1 (TrafficStats answers
        // -1 when unsupported) give -2 and so 0, while 5000 and 3000 give 8000.
        return all >= 0 ? all : 0;
    }
}
