/*
 * Carries one request's retry data as public fields: urls, headers, session, parameters, response
 * bytes, status, attempt count and timings, plus a NetStatInfo created for each instance. The two
 * setters return this so calls can be chained. If the SwordProxy hook intercepts a setter, its
 * result is returned instead and the field is not written.
 */
package app.network.retry;

import com.zaltatro.common.network.retrystatics.NetStatInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

public class RetryExtraParam {

    public String url;
    public String visitUrl;
    public Map<String, String> headers;
    public String reqSession;
    public String requestParams;
    /**
     * Starts at -1, while the other int fields start at 0.
     */
    public int errorCode = -1;

    public byte[] responseBody;
    public int statusCode;
    public int attemptCount;
    public long actTime;
    public long ackElapsedTime;
    public long duration;

    public NetStatInfo statInfo = new NetStatInfo();

    public RetryExtraParam setStatusCode(int statusCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy;
            proxy = SwordProxy.proxy1Arg(statusCode, this, 204092552443414L);
            if (proxy.isSupported) return (RetryExtraParam) proxy.result;
        }
        this.statusCode = statusCode;
        return this;
    }

    public RetryExtraParam setAttemptCount(int attemptCount) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy;
            proxy = SwordProxy.proxy1Arg(attemptCount, this, 204096847410711L);
            if (proxy.isSupported) return (RetryExtraParam) proxy.result;
        }
        this.attemptCount = attemptCount;
        return this;
    }

    /**
     * Prints only url and visitUrl; the DNS and elrezo parameter classes override it to add their
     * own fields.
     */
    public String toString() {
        return "RetryExtraParam{" +
                "mUrl='" + url + '\'' +
                ", mVisitUrl='" + visitUrl + '\'' +

                '}';
    }

}
