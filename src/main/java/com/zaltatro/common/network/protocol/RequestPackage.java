/*
 * Describes an outgoing HTTP request as getters over its method, target, body and headers, using
 * Apache HttpClient types.
 */
package com.zaltatro.common.network.protocol;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public interface RequestPackage {
	public String getRequestMethod();

	public String getQueryString();

	public String getRequestModuleName();

	public HttpEntity getEntity();

	public String getUrl();

	public Header[] getHeaders();
}
