/*
 * Receives a throwable plus extra text to report.
 */
package com.zaltatro.multireport.api

interface IMultiReportInjector {
    fun report(e: Throwable, extra: String)
}
