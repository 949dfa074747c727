package com.zaltatro.common.network.retry;

import com.zaltatro.common.network.AckConfigProvider;
import com.zaltatro.common.network.elrezo.AckManager;

import app.network.retry.RetryExtraParam;

/** Hands each retry attempt's outcome (exception null on a result) to the ACK provider's net-quality hook. */
class RetryReporter {

    static void report(RetryExtraParam param, Exception e) {
        AckConfigProvider provider = AckManager.getConfigProvider();
        // Before a provider is registered, outcomes are dropped.
        if (provider != null) {
            provider.handleNetQuality(param, e);
        }
    }
}
