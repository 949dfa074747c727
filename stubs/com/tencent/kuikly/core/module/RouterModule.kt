// Stand-in for Tencent Kuikly's core (not served by a registry): the router module; its calls go to
// the render side's router module once the host has joined them.
package com.tencent.kuikly.core.module

class RouterModule : Module() {
    override fun moduleName(): String = MODULE_NAME

    fun closePage() {
        toNative(false, "closePage", null, null, false)
    }

    companion object {
        const val MODULE_NAME = "KRRouterModule"
    }
}
