/*
 * Describes one JSON POST request, signed in its headers, for a network layer that consumes
 * RequestPackage. getEntity builds the body and getHeaders the header list, and both branch on
 * useV2: one variant sends the raw reqData string with method GetQimeiV2, the other sends
 * qimeiParams parsed as an object with method GetQimei and an optional server timestamp. The URL
 * and request method are constants, and no query string or module name is supplied. Every getter,
 * including those of the nested NameValueHeader, first offers the call to SwordProxy and returns
 * the proxy's result instead when it reports the call as supported.
 */
package com.zaltatro.common.datacollect;

import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class QimeiRequest implements RequestPackage {
    /**
     * Selects the request variant for both getEntity and getHeaders; it starts true, so by default
     * the body carries reqData and the method header is GetQimeiV2.
     */
    private boolean useV2 = true;
    /**
     * Read only when useV2 is false; it must hold JSON object text, or getEntity returns null.
     */
    String qimeiParams = "";
    String reqData;
    /**
     * Seconds value that replaces the local timestamp header in the non-V2 variant when it is
     * positive; 0 means the device clock is used.
     */
    long serverTime = 0;

    public QimeiRequest(String reqData) {
        this.reqData = reqData;
    }

    @Override
    public String getQueryString() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107021995140117L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // No query string: all request data travels in the JSON body built by getEntity.
        return null;
    }

    @Override
    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107013405205523L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "https://api.musicservice.example/trpc/proxy";
    }

    @Override
    public String getRequestMethod() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107017700172820L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "POST";
    }

    @Override
    public String getRequestModuleName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107004815270929L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return null;
    }

    @Override
    public HttpEntity getEntity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107009110238226L);
            if (result.isSupported) {
                return (HttpEntity) result.result;
            }
        }
        try {
            // Body shape is {"app":1,"os":1,"reqData":...} in the V2 variant, with qimeiParams
            // nested as an object in place of reqData otherwise.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app", 1);
            jsonObject.put("os", 1);
            if (useV2) {
                jsonObject.put("reqData", reqData);
            } else {
                jsonObject.put("qimeiParams", new JSONObject(qimeiParams));
            }
            // An unsupported charset is reported and leaves the entity null, so callers must
            // handle a null body.
            StringEntity entity = null;
            try {
                entity = new StringEntity(jsonObject.toString(), "UTF-8");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                KGLog.reportError(e);
            }
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Header[] getHeaders() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 107026290107414L);
            if (result.isSupported) {
                return (Header[]) result.result;
            }
        }
        List<Header> headers = new ArrayList<>();
        headers.add(new NameValueHeader("Content-Type", "application/json"));
        headers.add(new NameValueHeader("appid", "YOUR_APP_ID"));
        // Timestamp in whole seconds, truncated by integer division; 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (useV2) {
            headers.add(new NameValueHeader("method", "GetQimeiV2"));
        } else {
            // Only the non-V2 variant takes the server's time, and only when serverTime is
            // positive.
            if (serverTime > 0) {
                timestamp = serverTime + "";
            }
            headers.add(new NameValueHeader("method", "GetQimei"));
        }
        headers.add(new NameValueHeader("timestamp", timestamp));
        // The signature digests the app id, the app secret and the same timestamp string sent in
        // the header above, so the two headers must be built from one value.
        headers.add(new NameValueHeader("sign", EncryptUtils.digest("YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp)));
        headers.add(new NameValueHeader("service", "trpc.tme_datasvr.qimeiproxy.QimeiProxy"));
        Header[] array = headers.toArray(new Header[headers.size()]);
        return array;
    }

    /**
     * Header holding a name and value set once in the constructor; getElements returns null, so it
     * serves only callers that read getName and getValue.
     */
    public static class NameValueHeader implements Header {

        private String name;
        private String value;

        public NameValueHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public HeaderElement[] getElements() throws ParseException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 106137231863831L);
                if (result.isSupported) {
                    return (HeaderElement[]) result.result;
                }
            }
            return null;
        }

        @Override
        public String getName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 106141526831632L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return name;
        }

        @Override
        public String getValue() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 106145821798929L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return value;
        }
    }
}
