/*
 * Turns a network outcome into a NetApmData whose type is an error tag and whose source is a code
 * string. fromRetCode classifies internal return codes, and fromHttpResponse classifies an HTTP
 * status together with its body.
 */
package com.zaltatro.common.apm.auto.net;

import app.apm2.NetApmData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;

public class ResponseHandlerForApm
{

    /**
     * Source-only marker on local tag variables; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TE
    {
    }

    public static NetApmData fromRetCode(int retCode, String sourceDesc)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy2Arg(retCode, sourceDesc, null, 186277027834386L);
            if (result.isSupported)
            {
                return (NetApmData) result.result;
            }
        }
        @TE
        String tag = "E1";
        // The listed codes are tagged E3, and every other code keeps E1.
        switch (retCode)
        {
            case 1000302:
            case 1000303:
            case 1000304:
            case 1000307:
            case 1000401:
            case 1000403:
            case 1000404:
            case 1000407:
            case 1000502:
            case 1000503:
                tag = "E3";
                break;
            default:

                break;
        }
        // the reported source is the return code without its 1000000 offset
        sourceDesc = retCode - 1000000L + "";
        NetApmData data = new NetApmData();
        data.setType(tag);
        data.setSource(sourceDesc);
        return data;
    }

    public static NetApmData fromHttpResponse(int statusCode, byte[] response)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy2Arg(statusCode, response, null, 186272732867089L);
            if (result.isSupported)
            {
                return (NetApmData) result.result;
            }
        }

        @TE
        String tag = "";
        String sourceDesc = "";
        // Any status other than 200 or 206 is tagged E3 with the status as source, so 500 gives E3
        // and "500".
        if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_PARTIAL)
        {
            tag = "E3";
            sourceDesc = statusCode + "";
        }
        else
        {
            // A 200 or 206 with a null or empty body is tagged E2; a non-empty body leaves both
            // tag and source empty, marking success.
            if (response == null || response.length <= 0)
            {
                tag = "E2";
                sourceDesc = statusCode + "";
            }
        }
        NetApmData data = new NetApmData();
        data.setType(tag);
        data.setSource(sourceDesc);
        return data;
    }

}
