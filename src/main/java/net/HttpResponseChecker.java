/*
 * Provides three validation hooks, for the body text, the headers and the HTTP status code, and
 * each accepts everything by default. Subclasses override the ones they need to reject. Each hook
 * defers to SwordProxy first when SwordSwitches.switches2 is set.
 */
package net;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.apache.http.Header;

public abstract class HttpResponseChecker<T> implements ResponsePackage<T>, AbsHttpClient.IHttpProperty {

    @Override
    public boolean checkResponse(String responseData) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(responseData, this, 203053170342420L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    @Override
    public boolean checkHeaders(Header[] headers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(headers, this, 203061760277014L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return true;
    }

    @Override
    public boolean checkStatusCode(int httpStatuCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(httpStatuCode, this, 203057465309717L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns true for any code, error statuses such as 404 included, so status filtering is
        // left to overrides.
        return true;
    }
}
