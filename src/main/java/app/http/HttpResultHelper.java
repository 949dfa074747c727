package app.http;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;

public class HttpResultHelper {
    // Maps an HTTP status found in the response text to an error code offset by 120000.
    public static int parseErrorCode(String str) {
        int i = 0;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, null, 89528594618892L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (TextUtils.isEmpty(str)) {
            return 120001;
        }
        if (str.contains("204")) {
            i = 204;
        } else if (str.contains("302")) {
            i = 302;
        } else if (str.contains("303")) {
            i = 303;
        } else if (str.contains("304")) {
            i = 304;
        } else if (str.contains("307")) {
            i = 307;
        } else if (str.contains("400")) {
            i = 400;
        } else if (str.contains("401")) {
            i = 401;
        } else if (str.contains("403")) {
            i = 403;
        } else if (str.contains("404")) {
            i = 404;
        } else if (str.contains("407")) {
            i = 407;
        } else if (str.contains("500")) {
            i = 500;
        } else if (str.contains("502")) {
            i = 502;
        } else if (str.contains("503")) {
            i = 503;
        } else if (str.contains("<title>网页无法打开</title>")) {
            i = 404;
        }
        return i + 120000;
    }

    public static NetApmData createNetApmData(int i) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(i, null, 89532889586189L);
            if (result.isSupported) {
                return (NetApmData) result.result;
            }
        }
        NetApmData netApmData = new NetApmData();
        netApmData.setType("");
        netApmData.setSource("");
        netApmData.setPosition(i);
        return netApmData;
    }

    public static NetApmData createNetApmData(String str, int i) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(str, i, null, 89511414749704L);
            if (result.isSupported) {
                return (NetApmData) result.result;
            }
        }
        NetApmData netApmData = new NetApmData();
        if (TextUtils.isEmpty(str)) {
            netApmData.setType("");
            netApmData.setSource("");
        } else {
            netApmData.setType("");
            netApmData.setSource(str);
        }
        netApmData.setPosition(i);
        return netApmData;
    }
}
