/*
 * Contract for a task that handles one selector key using a given Worker.
 */
package com.zaltatro.common.webviewproxy.proxy.server.handler;

import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;

import java.nio.channels.SelectionKey;

/** 处理通道的任务
 */
public interface Channel {

    void handle(SelectionKey key, Worker worker);

}
