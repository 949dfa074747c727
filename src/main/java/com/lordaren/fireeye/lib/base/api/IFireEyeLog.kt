package com.lordaren.fireeye.lib.base.api

/**
 * The log output that the host hands to FireEye.setLogDelegate; FireEyeLog writes every level
 * through it.
 */
interface IFireEyeLog {
    fun v(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
