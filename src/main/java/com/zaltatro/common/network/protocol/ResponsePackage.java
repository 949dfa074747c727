/*
 * Collects a response as raw bytes and a typed result; getNetResult yields NetResult.DEFAULT
 * unless an implementation overrides it.
 */
package com.zaltatro.common.network.protocol;

import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.NetResult;

public interface ResponsePackage<T> extends AbsHttpClient.IHttpException{
    void setContent(byte[] data);

    default NetResult getNetResult() {
        return NetResult.DEFAULT;
    }

    void setResult(T result);
}
