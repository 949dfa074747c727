/*
 * Common close contract that both Accept and Worker extend.
 */
package com.zaltatro.common.webviewproxy.proxy.server.work;

public interface CloseSelector {

    /** 任务结束
     *
     */
    void close();

}
