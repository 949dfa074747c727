/*
 * Abstract settings a host passes to FluencyModule.init. The executor, reporter and frame monitor
 * must be supplied, while the logger, debug flag and serial dispatcher have defaults.
 * FluencyModule reads all of them through FluencyModule.config().
 */
package com.lordaren.fireeye.fluency.framework

import com.lordaren.fireeye.fluency.dependence.IFluencyLog
import com.lordaren.fireeye.fluency.dependence.IFluencyReporter
import com.lordaren.fireeye.fluency.dependence.IPooledExecutor
import com.lordaren.fireeye.fluency.dependence.ISerialDispatcher
import com.lordaren.fireeye.fluency.impl.DefaultFluencyLogger
import com.lordaren.fireeye.fluency.impl.DefaultSerialDispatcher

abstract class FluencyConfiguration {
    internal var debug = false

    abstract fun getExecutor(): IPooledExecutor
    abstract fun getReporter(): IFluencyReporter
    abstract fun getFrameMonitor(): IFrameMonitor

    private var logger: IFluencyLog? = null

    /**
     * Creates a DefaultFluencyLogger on the first call and returns that same instance on later
     * calls.
     */
    open fun getLogger(): IFluencyLog = logger ?: run { DefaultFluencyLogger().also{logger = it } }


    /**
     * 用于设置是否在debug模式
     */
    open fun isDebug(debug: Boolean) = this.apply { this.debug = debug }

    /**
     * Each call builds a new dispatcher whose blocks run on getExecutor(). FluencyModule asks for
     * one per module, on first use.
     */
    open fun newSerialDispatcher(): ISerialDispatcher {
        return DefaultSerialDispatcher {
            getExecutor().execute(it)
        }
    }
}
