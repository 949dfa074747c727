/*
 * Turns a list of domain-IP nodes into retry modes for one request, one mode per usable node. Each
 * mode gets its own extra parameter holding the URL rebuilt for that node, the original URL, the
 * node and a timestamp. All modes share the original URL's host and the same next mode.
 */
package app.retry2;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaltatro.common.network.retry.IHttpRetryMode;
import com.zaltatro.common.network.retry.RetryModeBase;

import app.net3.DomainIpNode;
import app.network.retry.RetryExtraParam;
import app.elrezo.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class SmartDispatchingRetryMode extends RetryModeBase {

    /**
     * Private, so instances come only from buildRetryModes.
     */
    private SmartDispatchingRetryMode(RetryExtraParam extra, IHttpRetryMode next) {
        super(extra, next);
    }

    /**
     * Returns null for an empty URL or when parsing throws; a URL without a host also yields null
     * from getHost.
     */
    private static String extractHost(String url) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(url, null, 261297221175325L);
            if (result.isSupported) return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Throwable t) {
            return null;
        }
    }

    @Nullable
    static List<IHttpRetryMode> buildRetryModes(String visitUrl,  @Nullable IHttpRetryMode next,
                                                List<DomainIpNode> domainInfos) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult result = com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(visitUrl, next, domainInfos, null, 261280041306137L);
            if (result.isSupported) return (List<IHttpRetryMode>) result.result;
        }
        // Returns null, not an empty list, when there are no nodes or no URL to build from.
        if (domainInfos == null || domainInfos.isEmpty() || TextUtils.isEmpty(visitUrl)) {
            return null;
        }
        String sHost = extractHost(visitUrl);
        if (sHost == null) {
            return null;
        }
        ArrayList<IHttpRetryMode> ret = new ArrayList<>();
        for (DomainIpNode rec : domainInfos) {
            // Null nodes and nodes with an empty host are skipped, so the result can be an empty
            // list when every node is skipped.
            if (rec == null || TextUtils.isEmpty(rec.host)) {
                continue;
            }
            String outUrl = UrlBuilder.buildUrl(rec.port, rec.host, visitUrl);
            SmartDispatchingRetryExtraParam extra = new SmartDispatchingRetryExtraParam();
            // Taken from the clock counting since boot, which wall-clock changes do not affect.
            extra.ackElapsedTime = SystemClock.elapsedRealtime();
            extra.url = outUrl;
            extra.visitUrl = visitUrl;
            extra.domainInfo = rec;
            SmartDispatchingRetryMode mode = new SmartDispatchingRetryMode(extra, next);
            mode.setRetryCount(rec.port);
            mode.setHost(sHost);
            ret.add(mode);
        }
        return ret;
    }
}
