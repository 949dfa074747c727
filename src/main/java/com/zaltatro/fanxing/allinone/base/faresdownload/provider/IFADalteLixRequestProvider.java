/*
 * Declares network access for resource downloads: a URL request and a parameterless fetch, both
 * reporting through a success or failure handler.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.provider;

import version.VersionInfo;

/**
 * 资源下载-网络请求能力接口
 */
public interface IFADalteLixRequestProvider {

    /**
     * Failure receives the status code, any response bytes and a Throwable.
     */
    interface HttpResponseHandler {
        void onSuccess(int code, byte[] response);
        void onFailure(int code, byte[] response, Throwable throwable);
    }

    void request(String url, HttpResponseHandler handler);

    VersionInfo getHttpClient();

    void fetch(HttpResponseHandler handler);
}
