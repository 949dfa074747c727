package com.zaltatro.common.network.retry;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the download urls of a file for trying: urls whose host has a retry config
 * (RetryConfigManager) come first, the rest keep their order after them.
 */
public class RetryUrlManager {

    private static class InstanceHolder {
        private static final RetryUrlManager instance = new RetryUrlManager();
    }

    public static RetryUrlManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * urls must not be null; null entries are kept. Example: [a, b, c] with configs for b and c
     * only gives [b, c, a].
     */
    public String[] sortUrls(String[] urls) {
        List<String> configured = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String url : urls) {
            // A null url or a url without a host goes to the others.
            String host = url == null ? null : Uri.parse(url).getHost();
            if (host != null && RetryConfigManager.getInstance().getRetryConfigForHost(host) != null) {
                configured.add(url);
            } else {
                others.add(url);
            }
        }
        // Each group keeps its input order.
        configured.addAll(others);
        return configured.toArray(new String[0]);
    }
}
