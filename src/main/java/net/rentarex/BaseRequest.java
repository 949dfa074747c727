/*
 * Base for HTTP requests that hand themselves to a shared client factory as request package,
 * response package, network-state listener and statistics request. Subclasses fill params, which
 * getEntity turns into a URL-encoded form body and getQueryString into a query string unless the
 * method is POST. shouldDisableOffline decides whether initClient turns offline mode off before
 * sending. The listener callbacks stamp the timing fields.
 */
package net.rentarex;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.INetworkState;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest implements RequestPackage,
        ResponsePackage, INetworkState, AbsHttpClient.IStaticsRequest {
    /**
     * Wall-clock millis: onDisconnected sets startTime, onStateChanged sets sentTime, onConnected
     * sets headersTime and onPause sets completeTime.
     */
    private long startTime;
    private long sentTime;
    private long headersTime;
    private long completeTime;

    /**
     * Hashtable rejects null keys and values, so every parameter needs a non-null value.
     */
    protected Hashtable<String, String> params = new Hashtable<String, String>();

    /**
     * Consulted once per initClient call.
     */
    protected abstract boolean shouldDisableOffline();

    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setResult(Object result) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        this.completeTime = System.currentTimeMillis();
    }

    @Override
    public void onStateChanged(int state) {
        this.sentTime = System.currentTimeMillis();
    }

    public boolean isCancelled() {
        return false;
    }

    @Override
    public HttpEntity getEntity() {
        HttpEntity httpentity = null;
        try {
            // Null or empty params send no body.
            if (params == null || params.size() <= 0) {
                return null;
            }
            Set<String> paramsName = params.keySet();
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (String key : paramsName) {
                list.add(new BasicNameValuePair(key, params.get(key)));
            }
            // This constructor declares UnsupportedEncodingException; if it is thrown, the catch
            // falls through and null is returned, as in the empty case.
            httpentity = new UrlEncodedFormEntity(list);
            return httpentity;
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    @Override
    public String getQueryString() {
        // POST requests get no query string, even when params are present.
        if ("POST".equals(getRequestMethod())) {
            return "";
        }

        // Null params also give an empty string.
        if (params != null && params.size() >= 0) {
            StringBuilder requestLine = new StringBuilder();
            requestLine.append("?");
            Set<String> paramsNames = params.keySet();
            for (String name : paramsNames) {
                // Names and values are URL-encoded, and Hashtable order is
                // unspecified, e.g. a=1 and b=2 may give "?b=2&a=1".
                requestLine.append(StringUtils2.encode(name)).append("=").append(StringUtils2.encode(params.get(name)))
                        .append("&");
            }
            // drops the trailing "&", or the lone "?" when there are no params
            requestLine.deleteCharAt(requestLine.length() - 1);
            return requestLine.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onConnected() {
        this.headersTime = System.currentTimeMillis();
    }

    @Override
    public void onDisconnected() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Registers this as the factory's statistics request, turns offline mode off if the subclass
     * asks, then sends this as both request and response package; exceptions reach the caller.
     */
    protected void initClient() throws Exception {
        HttpClientFactory clientF = HttpClientFactory.getInstance();
        clientF.setStaticsRequest(this);
        if (shouldDisableOffline()) {
            if (DebugLog.loggingActive) {
                DebugLog.logVerbose("jsmith", "AbstractBaseNetworker set httpClient disableOffline!");
            }
            clientF.setDisableOffline(true);
        }
        clientF.request(this, this);
    }
}
