/*
 * Adds callback registration and removal, keyed by an integer type, to smoothness reporting.
 */
package com.velvidex.xpm.interfaces

interface IModelServiceProvider : IClientServiceProvider {
    fun addCallback(callbackType: Int, callback: Any)
    fun removeCallback(callbackType: Int, callback: Any)
}
