/*
 * Holds module, method, id and action values, each with a fixed default.
 */
package com.zaltatro.modulekux.bean

open class ModuleBean {
    val module: String = ""
    val method: String = ""
    val id: String = ""
    val action: Number = 7
}
