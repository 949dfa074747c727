/*
 * Chained request agent: url and build each return an IFANet; request takes a typed ICallback.
 */
package com.zaltatro.fanxing.allinone.base.net.agent;

import com.zaltatro.fanxing.allinone.base.net.service.ICallback;

import agent.AppLog;

/**
 * @description net代理类接口
 */
public interface IFANet {
    <T> AppLog<T> request(ICallback<T> callBack);

    /**
     * 设置url
     */
    IFANet url(String url);

    IFANet build();
}
