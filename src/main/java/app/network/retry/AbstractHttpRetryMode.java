/*
 * Holds the state that HTTP retry modes share: the request parameters, a retry limit of 3, a
 * version value, a proxy, and the retry mode passed in as the one before this. Each getter and
 * setter first checks SwordSwitches.switches2. When it is set and SwordProxy reports the call as
 * supported, the hook's result is returned or the write is skipped; otherwise the plain field is
 * used. The stream flag, exception and client are read here only by toString.
 */
package app.network.retry;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.zaltatro.common.network.retry.IHttpRetryMode;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AbstractHttpRetryMode implements IHttpRetryMode {

    protected boolean inStreamMode = false;

    /**
     * Default limit returned by getRetryLimit until setRetryCount replaces it.
     */
    protected int retryCount = 3;

    protected int version = 32768;
    protected RetryExtraParam retryExtraParam;

    protected Exception exception;
    protected AbsHttpClient httpClient;

    /**
     * Predecessor mode passed to the constructor; in this class it is only printed by toString.
     */
    protected IHttpRetryMode lastRetryMode;

    /**
     * proxy
     */
    protected KGHttpProxy proxy;

    public AbstractHttpRetryMode(RetryExtraParam param, IHttpRetryMode httpRetryMode) {
        retryExtraParam = param;
        lastRetryMode = httpRetryMode;
    }

    @Override
    public RetryExtraParam getRequestInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy;
            proxy = SwordProxy.proxy0Arg(this, 203628695968786L);
            if (proxy.isSupported) return (RetryExtraParam) proxy.result;
        }
        return retryExtraParam;
    }

    @Override
    public void setRetryCount(int mRetryCount) {
        if (SwordSwitches.switches2 != null) {
            boolean proxy = SwordProxy.proxy1Arg(mRetryCount, this, 203641580870677L).isSupported;
            if (proxy) {
                return;
            }
        }
        this.retryCount = mRetryCount;
    }

    @Override
    public KGHttpProxy getProxy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy;
            proxy = SwordProxy.proxy0Arg(this, 203654465773072L);
            if (proxy.isSupported) return (KGHttpProxy) proxy.result;
        }
        return this.proxy;
    }

    @Override
    public int getVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy;
            proxy = SwordProxy.proxy0Arg(this, 203663055707666L);
            // When the call is intercepted, the boxed Integer result is unboxed and returned as
            // the version.
            if (proxy.isSupported) return (Integer) proxy.result;
        }
        return this.version;
    }

    @Override
    public int getRetryLimit() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy;
            proxy = SwordProxy.proxy0Arg(this, 203637285903380L);
            if (proxy.isSupported) return (Integer) proxy.result;
        }
        // Reads the same field that setRetryCount writes, so setRetryCount(5) makes this return 5
        // unless the hook intercepts either call.
        return this.retryCount;
    }

    public void setProxy(KGHttpProxy proxy) {
        if (SwordSwitches.switches2 != null) {
            boolean proxy2 = SwordProxy.proxy1Arg(proxy, this, 203658760740369L).isSupported;
            if (proxy2) {
                return;
            }
        }
        this.proxy = proxy;
    }

    public void setVersion(int version) {
        if (SwordSwitches.switches2 != null) {
            boolean proxy = SwordProxy.proxy1Arg(version, this, 203667350674963L).isSupported;
            if (proxy) {
                return;
            }
        }
        this.version = version;
    }

    /**
     * Leaves out version, retryCount and proxy; only the constructor arguments and the stream,
     * exception and client fields appear.
     */
    public String toString() {
        return "AbstractHttpRetryMode{" +
                "mIsInStreamMode=" + inStreamMode +
                ", mRetryExtraParam=" + retryExtraParam +
                ", mException=" + exception +
                ", mHttpClient=" + httpClient +
                ", mLastHttpRetryMode=" + lastRetryMode +
                '}';
    }

}
