package com.zaltatro.common.webviewproxy.proxy.server.work;

import app.model5.ProxyChannel;
import app.model5.ProxyConnection;

/** 任务
 *
 */
public interface Worker extends CloseSelector{

    /** 任务处理
     *
     * @param ch 通道
     * @param connection 连接
     */
    void process(ProxyChannel ch, ProxyConnection connection);

}
