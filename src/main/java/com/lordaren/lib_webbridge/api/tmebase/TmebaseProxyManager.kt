/*
 * Holds one current bridge proxy for each of seventeen Tmebase API interfaces, with a proxyList of
 * BridgeProxyBase instances kept beside those slots. reset() puts a fresh default into every slot
 * and rebuilds the list from them. resetProxy() and setProxy() send a caller's proxy to the slot
 * whose interface it implements, using the first matching branch of the same type chain. The slot
 * fields and proxyList are shared state that all three methods change, and only reset() empties
 * the list first. Construction leaves proxyList empty, so reset() has to run before the list holds
 * the default slots.
 */
package com.lordaren.lib_webbridge.api.tmebase

import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseDebugApiProxy
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseDebugApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseEventApiProxy
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseEventApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseMessageApiProxy
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseMessageApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.base.TmebasePreformanceApiProxy
import com.lordaren.lib_webbridge.api.tmebase.base.TmebasePreformanceApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseReportApiProxy
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseReportApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseSystemApiProxy
import com.lordaren.lib_webbridge.api.tmebase.base.TmebaseSystemApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.bundle.TmebaseBundleApiProxy
import com.lordaren.lib_webbridge.api.tmebase.bundle.TmebaseBundleApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseBatteryApiProxy
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseBatteryApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseClipboardApiProxy
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseClipboardApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseNetworkApiProxy
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseNetworkApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseScreenApiProxy
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseScreenApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseVibrateApiProxy
import com.lordaren.lib_webbridge.api.tmebase.device.TmebaseVibrateApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.jump.TmebaseJumpApiProxy
import com.lordaren.lib_webbridge.api.tmebase.jump.TmebaseJumpApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.location.TmebaseLocationApiProxy
import com.lordaren.lib_webbridge.api.tmebase.location.TmebaseLocationApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseInteractApiProxy
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseInteractApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseStatusBarApiProxy
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseStatusBarApiProxyDefault
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseWindowApiProxy
import com.lordaren.lib_webbridge.api.tmebase.ui.TmebaseWindowApiProxyDefault
import com.lordaren.lib_webbridge.core.BridgeProxyBase
import java.util.concurrent.CopyOnWriteArrayList

open class TmebaseProxyManager {

    /**
     * Registered proxies, in insertion order. As a CopyOnWriteArrayList, each write copies the
     * backing array and each iterator walks a snapshot. A traversal running while resetProxy or
     * setProxy changes the list keeps seeing the old contents and does not throw
     * ConcurrentModificationException.
     */
    val proxyList = CopyOnWriteArrayList<BridgeProxyBase>()
    /**
     * Each slot starts with its interface's default, but these first instances are never added to
     * proxyList; reset() replaces them with new defaults before listing them. The slots are public
     * vars, so assigning one directly changes the slot without touching proxyList.
     */
    var sProxyTmebaseDebugApi: TmebaseDebugApiProxy = TmebaseDebugApiProxyDefault()
    var sProxyTmebaseEventApi: TmebaseEventApiProxy = TmebaseEventApiProxyDefault()
    var sProxyTmebaseMessageApi: TmebaseMessageApiProxy = TmebaseMessageApiProxyDefault()
    var sProxyTmebasePreformanceApi: TmebasePreformanceApiProxy = TmebasePreformanceApiProxyDefault()
    var sProxyTmebaseReportApi: TmebaseReportApiProxy = TmebaseReportApiProxyDefault()
    var sProxyTmebaseSystemApi: TmebaseSystemApiProxy = TmebaseSystemApiProxyDefault()
    var sProxyTmebaseBundleApi: TmebaseBundleApiProxy = TmebaseBundleApiProxyDefault()
    var sProxyTmebaseBatteryApi: TmebaseBatteryApiProxy = TmebaseBatteryApiProxyDefault()
    var sProxyTmebaseClipboardApi: TmebaseClipboardApiProxy = TmebaseClipboardApiProxyDefault()
    var sProxyTmebaseNetworkApi: TmebaseNetworkApiProxy = TmebaseNetworkApiProxyDefault()
    var sProxyTmebaseScreenApi: TmebaseScreenApiProxy = TmebaseScreenApiProxyDefault()
    var sProxyTmebaseVibrateApi: TmebaseVibrateApiProxy = TmebaseVibrateApiProxyDefault()
    var sProxyTmebaseJumpApi: TmebaseJumpApiProxy = TmebaseJumpApiProxyDefault()
    var sProxyTmebaseLocationApi: TmebaseLocationApiProxy = TmebaseLocationApiProxyDefault()
    var sProxyTmebaseInteractApi: TmebaseInteractApiProxy = TmebaseInteractApiProxyDefault()
    var sProxyTmebaseStatusBarApi: TmebaseStatusBarApiProxy = TmebaseStatusBarApiProxyDefault()
    var sProxyTmebaseWindowApi: TmebaseWindowApiProxy = TmebaseWindowApiProxyDefault()

    /**
     * Empties proxyList, puts a new default into every slot, then appends those seventeen defaults
     * in declaration order. Afterwards the list has exactly seventeen entries, with the debug
     * default at index 0 and the window default at index 16.
     */
    open fun reset() {
        // Clearing first drops custom proxies and any extra entries left by setProxy, so none of
        // them stay listed next to the new defaults.
        proxyList.clear()
        sProxyTmebaseDebugApi = TmebaseDebugApiProxyDefault()
        sProxyTmebaseEventApi = TmebaseEventApiProxyDefault()
        sProxyTmebaseMessageApi = TmebaseMessageApiProxyDefault()
        sProxyTmebasePreformanceApi = TmebasePreformanceApiProxyDefault()
        sProxyTmebaseReportApi = TmebaseReportApiProxyDefault()
        sProxyTmebaseSystemApi = TmebaseSystemApiProxyDefault()
        sProxyTmebaseBundleApi = TmebaseBundleApiProxyDefault()
        sProxyTmebaseBatteryApi = TmebaseBatteryApiProxyDefault()
        sProxyTmebaseClipboardApi = TmebaseClipboardApiProxyDefault()
        sProxyTmebaseNetworkApi = TmebaseNetworkApiProxyDefault()
        sProxyTmebaseScreenApi = TmebaseScreenApiProxyDefault()
        sProxyTmebaseVibrateApi = TmebaseVibrateApiProxyDefault()
        sProxyTmebaseJumpApi = TmebaseJumpApiProxyDefault()
        sProxyTmebaseLocationApi = TmebaseLocationApiProxyDefault()
        sProxyTmebaseInteractApi = TmebaseInteractApiProxyDefault()
        sProxyTmebaseStatusBarApi = TmebaseStatusBarApiProxyDefault()
        sProxyTmebaseWindowApi = TmebaseWindowApiProxyDefault()
        // Listing starts only after every slot is reassigned, so each entry is the object now held
        // in its slot, which a later resetProxy can find with remove().
        proxyList.add(sProxyTmebaseDebugApi)
        proxyList.add(sProxyTmebaseEventApi)
        proxyList.add(sProxyTmebaseMessageApi)
        proxyList.add(sProxyTmebasePreformanceApi)
        proxyList.add(sProxyTmebaseReportApi)
        proxyList.add(sProxyTmebaseSystemApi)
        proxyList.add(sProxyTmebaseBundleApi)
        proxyList.add(sProxyTmebaseBatteryApi)
        proxyList.add(sProxyTmebaseClipboardApi)
        proxyList.add(sProxyTmebaseNetworkApi)
        proxyList.add(sProxyTmebaseScreenApi)
        proxyList.add(sProxyTmebaseVibrateApi)
        proxyList.add(sProxyTmebaseJumpApi)
        proxyList.add(sProxyTmebaseLocationApi)
        proxyList.add(sProxyTmebaseInteractApi)
        proxyList.add(sProxyTmebaseStatusBarApi)
        proxyList.add(sProxyTmebaseWindowApi)
    }

    /**
     * Puts the caller's proxy into its slot and keeps proxyList in step: the current holder is
     * removed, the new proxy is stored, then appended at the end. Example: right after reset(),
     * passing a custom debug proxy removes the default at index 0, leaving sixteen entries. The
     * custom proxy is then added as the seventeenth, so it is last rather than first. Returns
     * false and changes nothing when the proxy implements none of the seventeen interfaces.
     */
    open fun resetProxy(bridgeProxy: BridgeProxyBase): Boolean {
        // Branches are tried from top to bottom. A proxy that implements several of these
        // interfaces replaces only the first slot it matches, debug before event and so on down to
        // window.
        if (bridgeProxy is TmebaseDebugApiProxy) {
            // remove() drops only the first list element equal to the current holder. If that
            // holder was never listed, as with the constructor's defaults before reset(), nothing
            // is removed and the list just grows by one. If setProxy listed it twice, one copy
            // stays.
            proxyList.remove(sProxyTmebaseDebugApi)
            sProxyTmebaseDebugApi = bridgeProxy
            // The append comes after the assignment, so the list entry and the slot refer to the
            // same object, which the next resetProxy for this slot needs when removing it.
            proxyList.add(sProxyTmebaseDebugApi)
        } else if (bridgeProxy is TmebaseEventApiProxy) {
            proxyList.remove(sProxyTmebaseEventApi)
            sProxyTmebaseEventApi = bridgeProxy
            proxyList.add(sProxyTmebaseEventApi)
        } else if (bridgeProxy is TmebaseMessageApiProxy) {
            proxyList.remove(sProxyTmebaseMessageApi)
            sProxyTmebaseMessageApi = bridgeProxy
            proxyList.add(sProxyTmebaseMessageApi)
        } else if (bridgeProxy is TmebasePreformanceApiProxy) {
            proxyList.remove(sProxyTmebasePreformanceApi)
            sProxyTmebasePreformanceApi = bridgeProxy
            proxyList.add(sProxyTmebasePreformanceApi)
        } else if (bridgeProxy is TmebaseReportApiProxy) {
            proxyList.remove(sProxyTmebaseReportApi)
            sProxyTmebaseReportApi = bridgeProxy
            proxyList.add(sProxyTmebaseReportApi)
        } else if (bridgeProxy is TmebaseSystemApiProxy) {
            proxyList.remove(sProxyTmebaseSystemApi)
            sProxyTmebaseSystemApi = bridgeProxy
            proxyList.add(sProxyTmebaseSystemApi)
        } else if (bridgeProxy is TmebaseBundleApiProxy) {
            proxyList.remove(sProxyTmebaseBundleApi)
            sProxyTmebaseBundleApi = bridgeProxy
            proxyList.add(sProxyTmebaseBundleApi)
        } else if (bridgeProxy is TmebaseBatteryApiProxy) {
            proxyList.remove(sProxyTmebaseBatteryApi)
            sProxyTmebaseBatteryApi = bridgeProxy
            proxyList.add(sProxyTmebaseBatteryApi)
        } else if (bridgeProxy is TmebaseClipboardApiProxy) {
            proxyList.remove(sProxyTmebaseClipboardApi)
            sProxyTmebaseClipboardApi = bridgeProxy
            proxyList.add(sProxyTmebaseClipboardApi)
        } else if (bridgeProxy is TmebaseNetworkApiProxy) {
            proxyList.remove(sProxyTmebaseNetworkApi)
            sProxyTmebaseNetworkApi = bridgeProxy
            proxyList.add(sProxyTmebaseNetworkApi)
        } else if (bridgeProxy is TmebaseScreenApiProxy) {
            proxyList.remove(sProxyTmebaseScreenApi)
            sProxyTmebaseScreenApi = bridgeProxy
            proxyList.add(sProxyTmebaseScreenApi)
        } else if (bridgeProxy is TmebaseVibrateApiProxy) {
            proxyList.remove(sProxyTmebaseVibrateApi)
            sProxyTmebaseVibrateApi = bridgeProxy
            proxyList.add(sProxyTmebaseVibrateApi)
        } else if (bridgeProxy is TmebaseJumpApiProxy) {
            proxyList.remove(sProxyTmebaseJumpApi)
            sProxyTmebaseJumpApi = bridgeProxy
            proxyList.add(sProxyTmebaseJumpApi)
        } else if (bridgeProxy is TmebaseLocationApiProxy) {
            proxyList.remove(sProxyTmebaseLocationApi)
            sProxyTmebaseLocationApi = bridgeProxy
            proxyList.add(sProxyTmebaseLocationApi)
        } else if (bridgeProxy is TmebaseInteractApiProxy) {
            proxyList.remove(sProxyTmebaseInteractApi)
            sProxyTmebaseInteractApi = bridgeProxy
            proxyList.add(sProxyTmebaseInteractApi)
        } else if (bridgeProxy is TmebaseStatusBarApiProxy) {
            proxyList.remove(sProxyTmebaseStatusBarApi)
            sProxyTmebaseStatusBarApi = bridgeProxy
            proxyList.add(sProxyTmebaseStatusBarApi)
        } else if (bridgeProxy is TmebaseWindowApiProxy) {
            proxyList.remove(sProxyTmebaseWindowApi)
            sProxyTmebaseWindowApi = bridgeProxy
            proxyList.add(sProxyTmebaseWindowApi)
        } else {
            // A proxy of no known type leaves both the slots and proxyList untouched.
            return false
        }
        return true
    }


    /**
     * Uses the same dispatch as resetProxy, but the earlier slot holder is not removed, so both
     * the old and the new proxy stay listed. Example: after reset(), setting a custom event proxy
     * gives eighteen entries: the default event proxy stays at index 1 and the custom one sits at
     * index 17. Calling it again with the same object lists that object a second time.
     */
    open fun setProxy(bridgeProxy: BridgeProxyBase): Boolean {
        // As in resetProxy, the first interface matched in this chain picks the slot, so a proxy
        // implementing several interfaces is stored in only one of them.
        if (bridgeProxy is TmebaseDebugApiProxy) {
            sProxyTmebaseDebugApi = bridgeProxy
        } else if (bridgeProxy is TmebaseEventApiProxy) {
            sProxyTmebaseEventApi = bridgeProxy
        } else if (bridgeProxy is TmebaseMessageApiProxy) {
            sProxyTmebaseMessageApi = bridgeProxy
        } else if (bridgeProxy is TmebasePreformanceApiProxy) {
            sProxyTmebasePreformanceApi = bridgeProxy
        } else if (bridgeProxy is TmebaseReportApiProxy) {
            sProxyTmebaseReportApi = bridgeProxy
        } else if (bridgeProxy is TmebaseSystemApiProxy) {
            sProxyTmebaseSystemApi = bridgeProxy
        } else if (bridgeProxy is TmebaseBundleApiProxy) {
            sProxyTmebaseBundleApi = bridgeProxy
        } else if (bridgeProxy is TmebaseBatteryApiProxy) {
            sProxyTmebaseBatteryApi = bridgeProxy
        } else if (bridgeProxy is TmebaseClipboardApiProxy) {
            sProxyTmebaseClipboardApi = bridgeProxy
        } else if (bridgeProxy is TmebaseNetworkApiProxy) {
            sProxyTmebaseNetworkApi = bridgeProxy
        } else if (bridgeProxy is TmebaseScreenApiProxy) {
            sProxyTmebaseScreenApi = bridgeProxy
        } else if (bridgeProxy is TmebaseVibrateApiProxy) {
            sProxyTmebaseVibrateApi = bridgeProxy
        } else if (bridgeProxy is TmebaseJumpApiProxy) {
            sProxyTmebaseJumpApi = bridgeProxy
        } else if (bridgeProxy is TmebaseLocationApiProxy) {
            sProxyTmebaseLocationApi = bridgeProxy
        } else if (bridgeProxy is TmebaseInteractApiProxy) {
            sProxyTmebaseInteractApi = bridgeProxy
        } else if (bridgeProxy is TmebaseStatusBarApiProxy) {
            sProxyTmebaseStatusBarApi = bridgeProxy
        } else if (bridgeProxy is TmebaseWindowApiProxy) {
            sProxyTmebaseWindowApi = bridgeProxy
        } else {
            return false
        }
        // Reached only after a branch matched, because the else branch returns first, so a
        // rejected proxy is never listed.
        proxyList.add(bridgeProxy)
        // true means a slot took the proxy, not that proxyList gained a distinct new entry.
        return true
    }
}
