/*
 * Keeps the set of bridge proxies for one ILibWebBridge. Eleven typed fields each hold the current
 * handler for one proxy interface, and proxyList collects the proxies this class has taken in.
 * reset puts every field back to its default implementation and rebuilds proxyList from them in a
 * fixed order. setProxy sends a caller's proxy to the matching field and appends it.
 * getCurrentProxyList joins the superclass's proxies with proxyList, and event registration calls
 * go to an EventState bound to the same bridge.
 */
package com.lordaren.lib_webbridge.core

import com.lordaren.lib_webbridge.ILibWebBridge
import com.lordaren.lib_webbridge.api.ProxyManager
import com.lordaren.lib_webbridge.proxy.BridgeProxyCommon
import com.lordaren.lib_webbridge.proxy.BridgeProxyInputKeyBoard
import com.lordaren.lib_webbridge.proxy.BridgeProxyLiveNormal
import com.lordaren.lib_webbridge.proxy.BridgeProxyMedia
import com.lordaren.lib_webbridge.proxy.BridgeProxySendGift
import com.lordaren.lib_webbridge.proxy.BridgeProxyShowSelectGiftPanel
import com.lordaren.lib_webbridge.proxy.BridgeProxyUI
import com.lordaren.lib_webbridge.proxy.BridgeProxyUgcDetail
import com.lordaren.lib_webbridge.proxy.BridgeProxyUser
import com.lordaren.lib_webbridge.proxy.BridgeProxyWebLog
import com.lordaren.lib_webbridge.proxy.BridgeProxyWebOldBridgeDispatcher
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyCommonDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyInputKeyBoardDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyLiveNormalDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyMediaDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxySendGiftDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyShowSelectGiftPanelDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyUIDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyUgcDetailDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyUserDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyWebLogDefault
import com.lordaren.lib_webbridge.proxy.impl.BridgeProxyWebOldBridgeDispatcherDefault
import com.lordaren.lib_webbridge.util.WebLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * reset and getCurrentProxyList call the superclass first, and setProxy falls back to it for types
 * not matched here.
 */
class BridgeProxyManager(val mLibWebBridge: ILibWebBridge) : ProxyManager(),
    IBridgeProxyManager {

    private val TAG = "BridgeProxyManager"

    /**
     * Tracks event registration for the bridge. reset releases it but keeps the same instance.
     */
    var eventState = EventState(mLibWebBridge)

    override fun getEventState(event: String?) = eventState.getEventState(event)

    /**
     * Builds a new list on each call, with superclass proxies first and then this class's, so
     * callers can hold it while proxyList changes. No duplicates are removed.
     */
    override fun getCurrentProxyList(): List<BridgeProxyBase> {
        val proxyList = CopyOnWriteArrayList<BridgeProxyBase>()
        proxyList.addAll(super.getCurrentProxyList())
        proxyList.addAll(this.proxyList)
        return proxyList
    }

    /**
     * Only reset and setProxy fill this list. The property initializers below do not add the
     * defaults, so it stays empty until one of those runs.
     */
    val proxyList = CopyOnWriteArrayList<BridgeProxyBase>()

    /**
     * The superclass resets first, then registered events are released and the list is cleared
     * before new defaults are made, so no proxy set earlier survives. Afterwards proxyList holds
     * exactly the eleven defaults, in the order added below.
     */
    override fun reset() {
        super.reset()
        eventState.release(mLibWebBridge)
        proxyList.clear()

        sBridgeProxyUser = BridgeProxyUserDefault()
        sBridgeProxyUI = BridgeProxyUIDefault()
        sBridgeProxyInputKeyBoard = BridgeProxyInputKeyBoardDefault()
        sBridgeProxyUgcDetail = BridgeProxyUgcDetailDefault()
        sBridgeProxySendGift = BridgeProxySendGiftDefault()
        sBridgeProxyMedia = BridgeProxyMediaDefault()
        sBridgeProxyWebLog = BridgeProxyWebLogDefault()
        sBridgeProxyCommon = BridgeProxyCommonDefault()
        sBridgeProxyLiveNormal = BridgeProxyLiveNormalDefault()
        sBridgeProxyShowSelectGiftPanel = BridgeProxyShowSelectGiftPanelDefault()
        sBridgeProxyWebOldBridgeDispatcher = BridgeProxyWebOldBridgeDispatcherDefault()

        // Within getCurrentProxyList, these proxies follow the superclass's in this same order.
        proxyList.add(sBridgeProxyUser)
        proxyList.add(sBridgeProxyUI)
        proxyList.add(sBridgeProxyInputKeyBoard)
        proxyList.add(sBridgeProxyUgcDetail)
        proxyList.add(sBridgeProxySendGift)
        proxyList.add(sBridgeProxyMedia)
        proxyList.add(sBridgeProxyWebLog)
        proxyList.add(sBridgeProxyCommon)
        proxyList.add(sBridgeProxyLiveNormal)
        proxyList.add(sBridgeProxyShowSelectGiftPanel)
        proxyList.add(sBridgeProxyWebOldBridgeDispatcher)
    }

    /**
     * Always reports success; nothing from eventState is checked.
     */
    override fun setEventRegister(event: String?): Boolean {
        eventState.setEventRegister(event)
        return true
    }

    override fun setEventUnRegister(event: String?): Boolean {
        eventState.setEventUnRegister(event)
        return true
    }

    override fun unRegisterAll(): List<String> = eventState.unregisterAll()

    /**
     * The interfaces are checked in the order written and the first match wins, so a proxy
     * implementing two of them goes only into the first one's field. The proxy is appended rather
     * than swapped: after reset plus one UI proxy, proxyList has 12 entries and still holds the
     * default UI proxy, while sBridgeProxyUI points to the new one.
     */
    override fun setProxy(bridgeProxy: BridgeProxyBase): Boolean {
        when (bridgeProxy) {
            is BridgeProxyInputKeyBoard -> {
                sBridgeProxyInputKeyBoard = bridgeProxy
                proxyList.add(sBridgeProxyInputKeyBoard)
                return true
            }
            is BridgeProxyUgcDetail -> {
                sBridgeProxyUgcDetail = bridgeProxy
                proxyList.add(sBridgeProxyUgcDetail)
                return true
            }
            is BridgeProxyUI -> {
                sBridgeProxyUI = bridgeProxy
                proxyList.add(sBridgeProxyUI)
                return true
            }
            is BridgeProxyUser -> {
                sBridgeProxyUser = bridgeProxy
                proxyList.add(sBridgeProxyUser)
                return true
            }
            is BridgeProxyMedia -> {
                sBridgeProxyMedia = bridgeProxy
                proxyList.add(sBridgeProxyMedia)
                return true
            }
            is BridgeProxySendGift -> {
                sBridgeProxySendGift = bridgeProxy
                proxyList.add(sBridgeProxySendGift)
                return true
            }
            is BridgeProxyShowSelectGiftPanel -> {
                sBridgeProxyShowSelectGiftPanel = bridgeProxy
                proxyList.add(sBridgeProxyShowSelectGiftPanel)
                return true
            }
            is BridgeProxyWebLog -> {
                sBridgeProxyWebLog = bridgeProxy
                proxyList.add(sBridgeProxyWebLog)
                return true
            }
            is BridgeProxyCommon -> {
                sBridgeProxyCommon = bridgeProxy
                proxyList.add(sBridgeProxyCommon)
                return true
            }

            is BridgeProxyLiveNormal -> {
                sBridgeProxyLiveNormal = bridgeProxy
                proxyList.add(sBridgeProxyLiveNormal)
                return true
            }
            is BridgeProxyWebOldBridgeDispatcher -> {
                sBridgeProxyWebOldBridgeDispatcher = bridgeProxy
                proxyList.add(sBridgeProxyWebOldBridgeDispatcher)
                return true
            }
            else -> {
                if (super.setProxy(bridgeProxy)) {
                    return true
                }
                val type = bridgeProxy.javaClass.name
                WebLog.e(TAG, "unknown type: $type")
                BridgeReport.reportProxy(type, "set_unknown_type")
                return false
            }
        }
    }

    /**
     * Each typed field starts with its default implementation, so it holds a non-null proxy before
     * reset or setProxy runs.
     */
    var sBridgeProxyUser: BridgeProxyUser = BridgeProxyUserDefault()

    var sBridgeProxyUI: BridgeProxyUI = BridgeProxyUIDefault()

    var sBridgeProxyInputKeyBoard: BridgeProxyInputKeyBoard =
        BridgeProxyInputKeyBoardDefault()

    var sBridgeProxyUgcDetail: BridgeProxyUgcDetail =
        BridgeProxyUgcDetailDefault()

    var sBridgeProxySendGift: BridgeProxySendGift =
        BridgeProxySendGiftDefault()

    var sBridgeProxyMedia: BridgeProxyMedia =
        BridgeProxyMediaDefault()

    var sBridgeProxyWebLog: BridgeProxyWebLog =
        BridgeProxyWebLogDefault()

    var sBridgeProxyCommon: BridgeProxyCommon =
        BridgeProxyCommonDefault()

    var sBridgeProxyLiveNormal: BridgeProxyLiveNormal =
        BridgeProxyLiveNormalDefault()

    var sBridgeProxyShowSelectGiftPanel: BridgeProxyShowSelectGiftPanel =
        BridgeProxyShowSelectGiftPanelDefault()

    var sBridgeProxyWebOldBridgeDispatcher: BridgeProxyWebOldBridgeDispatcher =
        BridgeProxyWebOldBridgeDispatcherDefault()
}
