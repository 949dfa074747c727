/*
 * Reports a throwable with extra text and takes an IMultiReportInjector.
 */
package com.zaltatro.multireport.api

import com.lordaren.newbee.annotation.HiveApiFace

@HiveApiFace
interface IMultiReporter {
    fun report(e: Throwable, extra: String)
    fun setInjector(injector: IMultiReportInjector)
}
