/*
 * Supplies retry routes for a list of hosts, builds a RetryStatics for a Context, and receives
 * stream and response callbacks, each with the RequestPackage and the AbsHttpClient involved.
 */
package com.zaltatro.common.network.retry;

import android.content.Context;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.network.retrystatics.RetryStatics;

import java.util.List;

public interface IRetryStrategy {

    List<IHttpRetryMode> buildRetryModes(List<String> hosts, boolean isSingleThreadRequest, AbsHttpVars vars);

    RetryStatics createStatistics(final Context context);

    void onStream(final RequestPackage requestPackage, final AbsHttpClient.IStreamHandler streamHandler, final AbsHttpClient httpClient);

    void onResponse(final RequestPackage requestPackage, ResponsePackage<Object> responsePackage, final AbsHttpClient item);
}
