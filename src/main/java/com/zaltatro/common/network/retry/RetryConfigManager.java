package com.zaltatro.common.network.retry;

import com.zaltatro.svapm.core.ack.entity.RetryConfigInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide retry config of each host key; a config's records name the domains it serves.
 */
public class RetryConfigManager {

    private final Map<String, RetryConfigInfo> configs = new HashMap<>();

    private static class InstanceHolder {
        private static final RetryConfigManager instance = new RetryConfigManager();
    }

    public static RetryConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /** The retry config of this host key, or null when it has none. */
    public synchronized RetryConfigInfo getRetryConfig(String hostKey) {
        return hostKey == null ? null : configs.get(hostKey);
    }

    /** The first config with a record for this host's domain, or null. */
    public synchronized RetryConfigInfo getRetryConfigForHost(String host) {
        // HashMap order is not fixed, so when two configs name the same domain, which one is
        // returned is not fixed either.
        for (RetryConfigInfo config : configs.values()) {
            for (RetryConfigInfo.RetryRecord record : config.records) {
                if (record.domain != null && record.domain.equals(host)) {
                    return config;
                }
            }
        }
        return null;
    }
}
