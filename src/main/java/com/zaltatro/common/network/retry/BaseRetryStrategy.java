package com.zaltatro.common.network.retry;

import android.content.Context;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.network.retrystatics.RetryStatics;
import com.zaltatro.common.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain retry strategy: no extra retry modes, so a request is one attempt through its client.
 */
public class BaseRetryStrategy implements IRetryStrategy {

    /**
     * getDefault and getInstance share this one instance; RetryStrategyFactory makes separate
     * ones.
     */
    private static final BaseRetryStrategy DEFAULT = new BaseRetryStrategy();

    public static BaseRetryStrategy getDefault() {
        return DEFAULT;
    }

    public static BaseRetryStrategy getInstance() {
        return DEFAULT;
    }

    @Override
    public List<IHttpRetryMode> buildRetryModes(List<String> hosts, boolean isSingleThreadRequest, AbsHttpVars vars) {
        // No retry modes, so the request makes exactly one attempt. A new list each call, so the
        // caller may add to it.
        return new ArrayList<>();
    }

    @Override
    public RetryStatics createStatistics(Context context) {
        // A fresh, zeroed record for each call.
        return new RetryStatics();
    }

    /** AbsHttpClient reads each body whole, so a stream request has nothing to go through. */
    @Override
    public void onStream(RequestPackage requestPackage, AbsHttpClient.IStreamHandler streamHandler, AbsHttpClient httpClient) {
    }

    @Override
    public void onResponse(RequestPackage requestPackage, ResponsePackage<Object> responsePackage, AbsHttpClient item) {
        try {
            // An exception is reported, not thrown, so the caller gets responsePackage as the
            // client left it.
            item.request(requestPackage, responsePackage);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }
}
