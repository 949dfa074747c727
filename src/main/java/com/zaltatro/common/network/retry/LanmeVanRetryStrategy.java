package com.zaltatro.common.network.retry;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import lanmevan.AckConfig;

/**
 * A web page's ack retries: while ack is on (lanmevan.AckConfig), a page that failed on a host
 * with alternate hosts is retried on the next of them; links load as they are.
 */
public class LanmeVanRetryStrategy implements ILanmeVanRetryStrategy {

    @Override
    public void onAckSuccess(String ackUrl) {
    }

    /** The failed url on the alternate host after its own, or "" when there is none to try. */
    @Override
    public String resolveAckUrl(String tag, String url) {
        if (TextUtils.isEmpty(url) || !AckConfig.isAckEnabled()) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String current = uri.getHost();
        List<String> hosts = current == null ? null : AckConfig.getAckHostEntities(current);
        if (hosts == null) {
            return "";
        }
        // indexOf is -1 when the current host isn't listed, so the first host is tried. With hosts
        // [a, b, c]: from b it goes to c, and from c the result is "".
        int next = hosts.indexOf(current) + 1;
        // authority replaces host and port together, so a port in the failed url is dropped unless
        // the listed host carries one.
        return next < hosts.size() ? uri.buildUpon().authority(hosts.get(next)).build().toString() : "";
    }

    @Override
    public String resolveAckParam(String tag, String url) {
        // Params are passed on unchanged.
        return url;
    }

    @Override
    public void onAckFailure(String ackUrl) {
    }

    @Override
    public void cancel(String tag) {
    }
}
