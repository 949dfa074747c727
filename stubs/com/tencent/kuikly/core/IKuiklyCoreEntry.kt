// Stand-in for Tencent Kuikly's core (not served by a registry): the face of the page side's entry
// class that the native host calls into (method calls from native, the page registration) and that
// calls back to native through its delegate. Only the members the app's entry implements.
package com.tencent.kuikly.core

interface IKuiklyCoreEntry {
    var delegate: Delegate?

    /** A call from the native side into the page side. */
    fun callKotlinMethod(methodId: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?)

    /** Registers the page factories by name. */
    fun triggerRegisterPages()

    /** The native side's answer to calls from the page side. */
    interface Delegate {
        fun callNative(methodId: Int, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?): Any?
    }
}
