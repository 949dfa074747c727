/*
 * Single-method contract for reporting monitor data with app state, mode name, extras and stack
 * info.
 */
package com.velvidex.xpm.interfaces

import com.lordaren.xpm.stack.XpmStackInfo

interface IXpmMonitorRunnable {

    fun reportMonitor(appState: Int, modeName: String, mutableMapOf: MutableMap<String, String>?, stackInfo: XpmStackInfo?)
}
