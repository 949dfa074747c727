/*
 * Gathers bridge proxies from a tmebase manager, a tme manager and named extension models kept in
 * a concurrent map. setProxy and resetProxy offer a proxy to each of these in that fixed order,
 * with extensions in the map's unspecified iteration order, and stop at the first that accepts it.
 * getCurrentProxyList and reset walk the same order across all of them.
 */
package com.lordaren.lib_webbridge.api

import com.lordaren.lib_webbridge.api.tme.TmeProxyManager
import com.lordaren.lib_webbridge.api.tmebase.TmebaseProxyManager
import com.lordaren.lib_webbridge.core.BridgeProxyBase
import com.lordaren.lib_webbridge.core.ExtendProxyModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 代理总管理器
 */
open class ProxyManager {
    val tmebaseProxyManager: TmebaseProxyManager = TmebaseProxyManager()

    val tmeProxyManager: TmeProxyManager = TmeProxyManager()

    val extendProxyManagerMap: ConcurrentHashMap<String, ExtendProxyModel> = ConcurrentHashMap()

    /**
     * 添加拓展代理
     * @param name String 标识符
     * @param model ExtendProxyModel 扩展代理
     * */
    fun addExtendModel(name: String, model: ExtendProxyModel) {
        // A name already present is overwritten, so the last model registered under that name
        // wins.
        extendProxyManagerMap[name] = model
    }

    /**
     * 添加拓展代理
     * */
    fun addExtendModels(map: Map<String, ExtendProxyModel>) {
        // An empty map is ignored, and duplicate names replace models already stored.
        if (!map.isNullOrEmpty()) {
            extendProxyManagerMap.putAll(map)
        }
    }

    open fun getCurrentProxyList(): List<BridgeProxyBase> {
        // Builds a fresh list on each call, ordered tmebase, then tme, then extensions, so callers
        // can change it without affecting the managers' own lists.
        val list = CopyOnWriteArrayList<BridgeProxyBase>()
        list.addAll(tmebaseProxyManager.proxyList)
        list.addAll(tmeProxyManager.proxyList)
        if (extendProxyManagerMap.isNotEmpty()) {
            extendProxyManagerMap.forEach {
                val ext = it.value.proxyList
                list.addAll(ext)
            }
        }
        return list
    }

    fun getExtendModel(name: String): ExtendProxyModel? {
        return extendProxyManagerMap[name];
    }

    open fun reset() {
        tmebaseProxyManager.reset()
        tmeProxyManager.reset()
        if (extendProxyManagerMap.isNotEmpty()) {
            extendProxyManagerMap.forEach {
                it.value.reset()
            }
        }
    }

    open fun resetProxy(bridgeProxy: BridgeProxyBase): Boolean {
        var isSet = false
        // The first acceptor wins: once one manager returns true, later managers never see the
        // proxy.
        isSet = tmebaseProxyManager.resetProxy(bridgeProxy)
        if (isSet) {
            return true
        }
        isSet = tmeProxyManager.resetProxy(bridgeProxy)
        if (isSet) {
            return true
        }
        if (extendProxyManagerMap.isNotEmpty()) {
            extendProxyManagerMap.forEach {
                isSet = it.value.resetProxy(bridgeProxy)
                if (isSet) {
                    // Because forEach is inline, this return exits resetProxy itself and ends the
                    // scan at the first extension that accepts the proxy.
                    return true
                }
            }
        }
        return false
    }

    open fun setProxy(bridgeProxy: BridgeProxyBase): Boolean {
        var isSet = false
        isSet = tmebaseProxyManager.setProxy(bridgeProxy)
        if (isSet) {
            return true
        }
        isSet = tmeProxyManager.setProxy(bridgeProxy)
        if (isSet) {
            return true
        }
        if (extendProxyManagerMap.isNotEmpty()) {
            extendProxyManagerMap.forEach {
                isSet = it.value.setProxy(bridgeProxy)
                if (isSet) {
                    return true
                }
            }
        }
        // Returns false only when no manager, including every extension model, accepted the proxy.
        return false
    }
}
