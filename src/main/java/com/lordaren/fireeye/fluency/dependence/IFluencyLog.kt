/*
 * Logging contract with debug, error, info, verbose and warning levels, each with and without a
 * Throwable. FluencyLog forwards every one of its calls to an implementation of it.
 */
package com.lordaren.fireeye.fluency.dependence

interface IFluencyLog {
    fun d(tag: String, msg: String)
    fun d(tag: String, msg: String, tr: Throwable)
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, tr: Throwable)
    fun i(tag: String, msg: String)
    fun i(tag: String, msg: String, tr: Throwable)
    fun v(tag: String, msg: String)
    fun v(tag: String, msg: String, tr: Throwable)
    fun w(tag: String, msg: String)
    fun w(tag: String, msg: String, tr: Throwable)
}
