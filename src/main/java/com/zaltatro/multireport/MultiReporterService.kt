/*
 * Implements IMultiReporter by handing both calls straight to CrashReporter: exceptions with their
 * extra text go to reportException, and the injector goes to setInjector.
 */
package com.zaltatro.multireport

import app.report.CrashReporter
import com.zaltatro.multireport.api.IMultiReportInjector
import com.zaltatro.multireport.api.IMultiReporter

/**
 * 多Reporter聚合上报
 */
class MultiReporterService : IMultiReporter {

    override fun report(e: Throwable, extra: String) {
        CrashReporter.reportException(e, extra)
    }

    override fun setInjector(injector: IMultiReportInjector) {
        CrashReporter.setInjector(injector)
    }
}
