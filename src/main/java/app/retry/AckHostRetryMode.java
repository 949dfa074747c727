/*
 * A retry mode that passes request outcomes to the ack host manager and reports network quality
 * for the request described by its retry parameters. reportNetQuality maps the failure to a
 * numeric error code, resolves the host to an address when not on the main thread, and hands one
 * record to the APM statistics proxy. It also carries a host key, set through setHostKey and read
 * back by getHostKey.
 */
package app.retry;

import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.svapm.core.ack.AckHostManager;
import com.zaltatro.svapm.core.ack.retry.IHttpRetryMode;
import com.zaltatro.svapm.core.ack.retry.IRequestHostKey;
import com.zaltatro.svapm.core.apm.ApmStatisticsProxy;
import com.zaltatro.svapm.core.apm.ApmType;
import com.zaltatro.svapm.core.apm.NetQualityData;
import com.zaltatro.svapm.core.apm.NetQualityEntity;

import log.ApmLogger;
import appenv.AppEnvironment;
import retryparam.RetryExtraParam;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.util.InetAddressUtils;

public abstract class AckHostRetryMode extends AbstractHttpRetryMode implements IRequestHostKey {
    private String hostKey;

    protected AckHostRetryMode(RetryExtraParam extra, IHttpRetryMode next) {
        super(extra, next);
    }

    public String getHostKey() {
        return this.hostKey;
    }

    /**
     * Records the outcome with AckHostManager and logs what saveAckHost returned. The method
     * returns 0 whatever that outcome is.
     */
    public int handleRequestResult(String link, String msg, boolean success) {
        boolean saveAckHost = AckHostManager.getInstance().saveAckHost(link, msg, success);
        ApmLogger.debug("AckHostAttrRetryMode", "onRequestResult setAckHostAvailable=" + saveAckHost);
        return 0;
    }

    /**
     * Does nothing without retry parameters. A null exception gives error type 1 and code 0. An
     * exception that is not an IOException keeps type 0 and code 0.
     */
    public void reportNetQuality(Exception e) {
        boolean isHttpsUrl = false;
        int errorCode = 0;
        int errorType = 0;
        String ip = "";
        RetryExtraParam rs = getRetryStrategy();
        if (rs != null) {
            String originalUrl = rs.url;
            String host = "";
            // On a URISyntaxException the host stays empty and the URL counts as not https.
            try {
                URI uri = new URI(originalUrl);
                host = uri.getHost();
                isHttpsUrl = "https".equals(uri.getScheme());
            } catch (URISyntaxException e2) {
                e2.printStackTrace();
            }
            if (e != null) {
                // The checks run from specific to general, so order matters: ConnectException is a
                // SocketException, and every case here is an IOException. Moving a general check
                // earlier would give subclasses its code; for example, ConnectException would get
                // 4 instead of 3.
                if (e instanceof UnknownHostException) {
                    errorCode = 1;
                } else if (e instanceof SocketTimeoutException) {
                    errorCode = 5;
                } else if (e instanceof ConnectTimeoutException) {
                    errorCode = 2;
                    // For https connect timeouts, the message is split on spaces and the last
                    // IPv4-shaped token is kept. Any exception during the scan is only printed.
                    if (isHttpsUrl) {
                        String errorMsg = e.getMessage();
                        try {
                            // the address found in the message is not used further
                            String ips = "";
                            String[] tokens = !TextUtils.isEmpty(errorMsg) ? errorMsg.split(" ") : null;
                            int k = 0;
                            while (tokens != null && k < tokens.length) {
                                if (InetAddressUtils.isIPv4Address(tokens[k])) {
                                    ips = tokens[k];
                                }
                                k++;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (e instanceof ConnectException) {
                    errorCode = 3;
                } else if (e instanceof SocketException) {
                    errorCode = 4;
                } else if (e instanceof IOException) {
                    errorCode = 7;
                }
            } else {
                errorType = 1;
                errorCode = 0;
            }
            ApmType apmType = ApmType.STATISTICS;
            // host resolution is only done off the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                String errorMsg2 = "";
                try {
                    // Code 1 skips the lookup and records "UnknownHost". Otherwise the host is
                    // resolved, and a failed lookup leaves the address empty. On the main thread
                    // the address also stays empty.
                    if (errorCode == 1) {
                        errorMsg2 = "UnknownHost";
                    } else {
                        errorMsg2 = InetAddress.getByName(host).getHostAddress();
                    }
                } catch (UnknownHostException e3) {
                    e3.printStackTrace();
                    ApmLogger.error("AckHostAttrRetryMode", "网络质量上报服务端域名UnknownHost");
                } catch (SecurityException e4) {
                    e4.printStackTrace();
                }
                ip = errorMsg2;
            }
            // Duration is sent in whole seconds by integer division, so 2500 ms becomes 2. The
            // record is sent only when a non-null record comes back.
            NetQualityData data = NetQualityData.m(host, errorType, rs.requestType, 0, ip, rs.durationMs / 1000L, errorCode, "", "", 1005, AppEnvironment.getDeviceType());
            if (data != null) {
                NetQualityEntity entity = new NetQualityEntity(apmType, data);
                ApmStatisticsProxy.getInstance().reportNetQuality(entity);
            }
        }
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }
}
