/*
 * Implements every IFluencyLog level, with and without a throwable, as an empty body, so any log
 * call routed here is discarded.
 */
package com.lordaren.fireeye.fluency.impl

import com.lordaren.fireeye.fluency.dependence.IFluencyLog

/**
 * 默认日志实现，不输出任何内容。
 */
class DefaultFluencyLogger : IFluencyLog {

    override fun v(tag: String, msg: String) {}

    override fun d(tag: String, msg: String) {}

    override fun i(tag: String, msg: String) {}

    override fun w(tag: String, msg: String) {}

    override fun e(tag: String, msg: String) {}

    /**
     * The throwable overloads also ignore their exception.
     */
    override fun v(tag: String, msg: String, tr: Throwable) {}

    override fun d(tag: String, msg: String, tr: Throwable) {}

    override fun i(tag: String, msg: String, tr: Throwable) {}

    override fun w(tag: String, msg: String, tr: Throwable) {}

    override fun e(tag: String, msg: String, tr: Throwable) {}
}
