/*
 * Applies per-request connect, read and write timeouts taken from RequestSettings, in
 * milliseconds, to the chain before proceeding. Any value of zero or less leaves the chain's own
 * timeout unchanged.
 */
package app.wns;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestSettings;
import okhttp3.Response;

public final class TimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 200991586009620L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        Request request = chain.request();
        RequestSettings settings = RequestSettings.of(request);
        // per-request timeouts override the chain's when set
        int timeout = (int) settings.connectTimeout;
        if (timeout > 0) {
            // Each with* call returns a new chain, so chain must be reassigned. For example, a
            // connectTimeout of 3000 gives a 3-second connect limit, while read and write keep
            // their defaults.
            chain = chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        timeout = (int) settings.readTimeout;
        if (timeout > 0) {
            chain = chain.withReadTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        timeout = (int) settings.writeTimeout;
        if (timeout > 0) {
            chain = chain.withWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        // Proceeds on the adjusted chain, so the overridden timeouts apply to this request only.
        return chain.proceed(request);
    }
}
