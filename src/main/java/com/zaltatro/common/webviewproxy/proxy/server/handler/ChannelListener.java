package com.zaltatro.common.webviewproxy.proxy.server.handler;

import app.model5.ProxyChannel;

/**
 * 通道的监听器
 */
public interface ChannelListener {

    /**
     * 请求开始
     */
    void onRequestStart(ProxyChannel channel);

    /**
     * 请求结束
     */
    void onRequestEnd(ProxyChannel channel);

    /**
     * 请求失败
     */
    void onRequestFailed(ProxyChannel channel);

    /** 请求重置
     */
    void onRequestReset(ProxyChannel channel);
}
