/*
 * Passes the request, unchanged, to the next link of the chain, along with the exchange, a codec
 * built from cookieJar and the chain, and the exchange's connection. The chain is cast to
 * RealInterceptorChain, so any other Chain type fails with ClassCastException. If the proxy check
 * handles the call, its response is returned and none of this runs.
 */
package app.network3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.q_2;

import http.RealInterceptorChain;

/**
 * Obtains a codec and connection from the exchange and proceeds with the chain.
 */
public final class BridgeInterceptor implements Interceptor {
  public final q_2 cookieJar;

  public BridgeInterceptor(q_2 cookieJar) {
    this.cookieJar = cookieJar;
  }

  @Override public Response intercept(Chain chain) throws IOException {

    if (SwordSwitches.switches3 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(chain, this, 206197084914200L);
      if (result.isSupported) {
        return ((Response) result.result);
      }
    }
    RealInterceptorChain newchain = (RealInterceptorChain) chain;
    Request request = newchain.request();
    Exchange exchange = newchain.exchange();
    // Every method other than GET counts as having a body, so POST or HEAD gives true; the flag
    // goes to newCodec.
    boolean requestBodyIsPresent = !request.method().equals("GET");
    return newchain.proceed(request, exchange, exchange.newCodec(cookieJar, chain, requestBodyIsPresent), exchange.connection());
  }
}
