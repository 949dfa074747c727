/*
 * Checks each response to a request flagged isHttps for an SSA-CODE header and, when one is
 * present, runs a verification through the registered listener and then retries the request. Only
 * one thread verifies at a time: the thread that wins tryLock calls tryVerify, which releases the
 * lock when done. Threads that lose wait on the lock and retry once if the shared verified flag
 * reports success. Verification is also gated by RateLimiter and by either forceVerify or the
 * query-stripped URL being in verifiedKeys.
 */
package app.wns;

import com.zaltatro.common.network.intercept.OnVerificationListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import digest.UrlUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VerificationInterceptor implements Interceptor {
    private final Lock lock = new ReentrantLock();
    private boolean forceVerify = false;
    /**
     * Looked up by isVerifiedKey using the URL after UrlUtils.stripQuery.
     */
    private final Set<String> verifiedKeys = new HashSet<>();
    /**
     * Result of the latest verification, reset before each attempt and read by threads that waited
     * for it.
     */
    private final AtomicBoolean verified = new AtomicBoolean(false);
    private OnVerificationListener verificationListener;


    public static VerificationInterceptor getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 200918571564563L);
            if (result.isSupported) {
                return (VerificationInterceptor) result.result;
            }
        }
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static VerificationInterceptor instance = new VerificationInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 200909981629969L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Verification is attempted only for requests flagged by isHttps().
        if (request.isHttps()) {
            // a response carrying SSA-CODE has to be verified before retrying
            String code = response.headers().get("SSA-CODE");
            if (code != null) {
                response = verifyAndRetry(chain, response, code);
            }
        }
        return response;
    }

    private boolean isVerifiedKey(String url) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 200940046401552L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return verifiedKeys.contains(url);
    }

    /**
     * Returns either the original response or the response to a retry. While a retried response
     * still carries SSA-CODE, the method recurses. Each round uses a RateLimiter slot, so after 20
     * rounds in 10 minutes tryVerify refuses and the recursion stops.
     */
    private Response verifyAndRetry(Chain chain, Response response, String code) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(chain, response, code, this, 200914276597266L);
            if (result.isSupported) {
                return (Response) result.result;
            }
        }
        Request request = chain.request();
        if (getLock().tryLock()) {
            // Clearing the flag first keeps waiting threads from acting on an earlier success.
            resetVerified();
            String url = request.url().toString();
            // tryVerify unlocks the lock in every case, so the lock is not held during the retry
            // below.
            if (tryVerify(url, code, getListener())) {
                Headers.Builder builder = request.headers().newBuilder();
                Headers headers = getListener().getHeaders();
                if (headers != null) {
                    builder.addAll(headers);
                }
                // The old response is closed before a new one is requested, so its connection is
                // released.
                response.close();
                response = chain.proceed(request.newBuilder().headers(builder.build()).build());
                String codeTemp = response.headers().get("SSA-CODE");
                if (codeTemp != null) {
                    response = verifyAndRetry(chain, response, codeTemp);
                }
            }
        } else {
            // another request is verifying: wait for it, then retry if it succeeded
            getLock().lock();
            boolean isVerified = isVerified();
            getLock().unlock();
            if (isVerified) {
                response.close();
                response = chain.proceed(request.newBuilder().build());
            }
        }
        return response;
    }

    public Lock getLock() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200944341368849L);
            if (result.isSupported) {
                return (Lock) result.result;
            }
        }
        return lock;
    }

    public OnVerificationListener getListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200965816205334L);
            if (result.isSupported) {
                return (OnVerificationListener) result.result;
            }
        }
        return verificationListener;
    }

    public boolean isVerified() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 200948636336146L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return verified.get();
    }

    // releases the lock taken by the caller
    public boolean tryVerify(String url, String code, OnVerificationListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, code, listener, this, 200957226270740L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            // The rate limiter is checked first, so a slot is used up even when the forceVerify or
            // key check then refuses. On refusal, verified stays false and the method returns
            // false.
            boolean canGo = RateLimiter.getInstance().tryAcquire() && (forceVerify || isVerifiedKey(UrlUtils.stripQuery(url)));
            if (canGo) {
                boolean result = listener.verify(url, code);
                verified.set(result);
                return result;
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    public void resetVerified() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 200952931303443L).isSupported) {
            return;
        }
        verified.set(false);
    }

    /**
     * When set, any URL may be verified, not only those in verifiedKeys; the rate limit still
     * applies.
     */
    public void setForceVerify(boolean forceVerify) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(forceVerify, this, 200927161499157L).isSupported) {
            return;
        }
        this.forceVerify = forceVerify;
    }

    public void setVerificationListener(OnVerificationListener verificationListener) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(verificationListener, this, 200961521238037L).isSupported) {
            return;
        }
        this.verificationListener = verificationListener;
    }
}
