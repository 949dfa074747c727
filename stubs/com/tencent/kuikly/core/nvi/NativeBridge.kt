// Stand-in for Tencent Kuikly's core (not served by a registry): the page side's bridge to the native
// side. It keeps the delegate that answers calls to native; calls from native are taken by the page core, which this
// stand-in does not run (the renderer stand-in creates and drives the pages itself), so they end here.
package com.tencent.kuikly.core.nvi

open class NativeBridge {
    private var delegate: NativeBridgeDelegate? = null

    fun setDelegate(delegate: NativeBridgeDelegate?) {
        this.delegate = delegate
    }

    /** A call from the native side. */
    open fun callKotlinMethod(methodId: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?) {
    }

    interface NativeBridgeDelegate {
        fun callNative(type: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?): Any?
    }
}
