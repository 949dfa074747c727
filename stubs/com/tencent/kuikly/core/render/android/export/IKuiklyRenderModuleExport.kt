// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): a native module that a
// Kuikly page calls by name. Only what the app's modules use.
package com.tencent.kuikly.core.render.android.export

interface IKuiklyRenderModuleExport {

    /** A call whose arguments came as a string (JSON); a module passes methods it does not know here. */
    fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? = null

    /** A call as the page side sends it (its arguments as an object); one the module leaves goes to the string call. */
    fun call(method: String, params: Any?, callback: ((Any?) -> Unit)?): Any? = call(method, params?.toString(), callback)

    /** The page that used the module is gone. */
    fun onDestroy() {}
}
