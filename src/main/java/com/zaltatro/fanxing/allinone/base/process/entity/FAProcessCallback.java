/*
 * Receives a request's outcome: a typed response, or an error code and message.
 */
package com.zaltatro.fanxing.allinone.base.process.entity;

public interface FAProcessCallback<T> {
    void onSuccess(ProcessResponse<T> response);

    void onError(int code, String msg);
}
