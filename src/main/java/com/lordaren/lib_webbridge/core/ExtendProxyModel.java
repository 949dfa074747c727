/*
 * Contract for a module that attaches, detaches and lists extra BridgeProxyBase instances on a
 * bridge.
 */
package com.lordaren.lib_webbridge.core;

import java.util.List;

/**
 * 扩展模块，提供独有桥接能力
 */
public interface ExtendProxyModel {

    boolean setProxy(BridgeProxyBase proxy);
    boolean resetProxy(BridgeProxyBase proxy);
    void reset();
    /**
     * 在初始化后，如有此类需要，可重写此接口返回BridgeProxyBase列表
     */
    List<BridgeProxyBase> getProxyList();
}
