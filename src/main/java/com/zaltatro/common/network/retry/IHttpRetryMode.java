/*
 * One retry route: its type, version, retry limit and count, proxy, and the RetryExtraParam it
 * sends; onException and onResult receive the attempt count and status code and return an int.
 */
package com.zaltatro.common.network.retry;

import com.zaltatro.common.network.proxy.KGHttpProxy;

import app.network.retry.RetryExtraParam;

/**
 * 协议级别的请求方式
 *
 */
public interface IHttpRetryMode {
	public int getType();
	public int getVersion();
	public int getRetryLimit();
	public int getRetryCount();
	public void setRetryCount(int retryCount);
	public String getName();
	public KGHttpProxy getProxy();

	public int onException(Exception cause, int attemptCount, int statusCode);
	public int onResult(int attemptCount, int statusCode);
	public RetryExtraParam getRequestInfo();
}
