/*
 * Turns response text into a numeric error code and builds NetApmData records that carry a
 * position and an optional source. Each public method first hands its arguments to SwordProxy. If
 * the proxy reports the call as supported, its result is returned and the local logic is skipped.
 * The methods share no state.
 */
package app.http;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;

public class HttpResultHelper {
    // Maps an HTTP status found in the response text to an error code offset by 120000.
    public static int parseErrorCode(String response) {
        // Stays 0 when no known code or page title is found, so the result falls back to 120000.
        int httpStatus = 0;
        if (SwordSwitches.switches1 != null) {
            // Runs only while SwordSwitches.switches1 is non-null, and the proxy's boxed result is
            // returned only when isSupported is set.
            SwordProxyResult result = SwordProxy.proxy1Arg(response, null, 89528594618892L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Null or empty text gives 120001, which is kept apart from the no-match result of 120000.
        if (TextUtils.isEmpty(response)) {
            return 120001;
        }
        // The checks run in this order and the first substring hit wins, anywhere in the text.
        // Text holding both "404" and "500" maps to 120404, and "2048" matches "204" to give
        // 120204.
        if (response.contains("204")) {
            httpStatus = 204;
        } else if (response.contains("302")) {
            httpStatus = 302;
        } else if (response.contains("303")) {
            httpStatus = 303;
        } else if (response.contains("304")) {
            httpStatus = 304;
        } else if (response.contains("307")) {
            httpStatus = 307;
        } else if (response.contains("400")) {
            httpStatus = 400;
        } else if (response.contains("401")) {
            httpStatus = 401;
        } else if (response.contains("403")) {
            httpStatus = 403;
        } else if (response.contains("404")) {
            httpStatus = 404;
        } else if (response.contains("407")) {
            httpStatus = 407;
        } else if (response.contains("500")) {
            httpStatus = 500;
        } else if (response.contains("502")) {
            httpStatus = 502;
        } else if (response.contains("503")) {
            httpStatus = 503;
        } else if (response.contains("<title>网页无法打开</title>")) {
            httpStatus = 404;
        }
        // For example, "HTTP 503" gives 503 + 120000 = 120503.
        return httpStatus + 120000;
    }

    public static NetApmData createNetApmData(int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, null, 89532889586189L);
            if (result.isSupported) {
                return (NetApmData) result.result;
            }
        }
        NetApmData netApmData = new NetApmData();
        // Type and source are set explicitly to empty strings, so callers never see unset values.
        netApmData.setType("");
        netApmData.setSource("");
        netApmData.setPosition(position);
        return netApmData;
    }

    public static NetApmData createNetApmData(String source, int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(source, position, null, 89511414749704L);
            if (result.isSupported) {
                return (NetApmData) result.result;
            }
        }
        NetApmData netApmData = new NetApmData();
        // A null or empty source is stored as "", so the record never carries a null source. The
        // type is "" in both branches.
        if (TextUtils.isEmpty(source)) {
            netApmData.setType("");
            netApmData.setSource("");
        } else {
            netApmData.setType("");
            netApmData.setSource(source);
        }
        netApmData.setPosition(position);
        return netApmData;
    }
}
