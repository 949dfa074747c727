package wns;

import com.zaltatro.common.network.AbsHttpVars;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's base interceptor on the shared OkHttp clients (retrofit2.HttpClientHelper puts its
 * NetworkConfig on each of them). Each exchange is counted as protocol traffic on the clients'
 * AbsHttpVars: reset opens the count when the request starts, setRetryInterval closes it with the
 * bytes received (KGHttpVariables hands both to the traffic statistics service); -1 where the size
 * is unknown or the exchange failed.
 */
public abstract class BaseDelegate implements Interceptor {

    public abstract AbsHttpVars getHttpVars();

    @Override
    public Response intercept(Chain chain) throws IOException {
        AbsHttpVars vars = getHttpVars();
        // Without vars the exchange passes through uncounted.
        if (vars == null) {
            return chain.proceed(chain.request());
        }
        vars.reset();
        // Stays -1 if proceed throws, so a failed exchange is recorded as -1 and the exception
        // still propagates.
        long bytes = -1;
        try {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            // A missing body counts as 0; contentLength() is -1 when the size is unknown.
            bytes = body == null ? 0 : body.contentLength();
            return response;
        } finally {
            // In finally, so every count opened by reset is closed, on success or failure.
            vars.setRetryInterval(bytes);
        }
    }
}
