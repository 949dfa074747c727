package com.zaltatro.common.webviewproxy.proxy.server.work;

import java.nio.channels.ServerSocketChannel;

/** 接受器
 *
 */
public interface Accept extends CloseSelector{

    /** 通过接收器获取到新的套接字连接
     *
     * @param client 服务端通道
     */
    void accept(ServerSocketChannel client);

}
