/*
 * Result callback; success and failure both receive an HttpResult<T>.
 */
package com.zaltatro.fanxing.allinone.base.net.service;

import app.net2.HttpResult;

/**
 * @description 服务的返回结果
 */
public interface ICallback<T> {

    void onSuccess(HttpResult<T> response);

    void onFailure(HttpResult<T> request);
}
