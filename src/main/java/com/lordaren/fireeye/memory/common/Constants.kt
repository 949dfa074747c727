/*
 * Holds shared constants and mutable process-wide settings for the memory monitor: byte units,
 * /proc paths, disk settings, event and stat type codes, error codes, and a holder for the
 * Application. The paths under Proc are built from Process.myPid() when Proc is first initialized,
 * so they name the process that loaded it.
 */
package com.lordaren.fireeye.memory.common

import android.app.Application
import android.os.Process

object Constants {
    /**
     * 单位
     */
    object Bytes {
        const val KB = 1024
        const val MB = KB * KB
        /**
         * GB is 1024^3 = 1,073,741,824, which still fits in Int; one more multiplication by KB
         * would overflow Int.
         */
        const val GB = MB * KB
    }

    /**
     * 文件路径
     */
    object Proc {
        const val MEMINFO = "/proc/meminfo"
        /**
         * These are val rather than const because the pid is only known at runtime.
         */
        val STATUS = "/proc/${Process.myPid()}/status"
        val LIMITS = "/proc/${Process.myPid()}/limits"
        val FD = "/proc/${Process.myPid()}/fd"
        val SMAPS = "/proc/${Process.myPid()}/smaps"
    }

    object Disk {
        /**
         * Both Disk fields are var, so other code can change them at runtime.
         */
        var ENOUGH_SPACE_IN_GB = 5f
        var cacheDir = ""
    }

    object Event {

        const val TECH_RESULT_SUCCESS = 1
        const val TECH_RESULT_FAIL = 0

        //统计目的
        const val TECH_TYPE_HEAP_ANALYSIS_TIME = 600
        const val TECH_TYPE_DUMP_SUSPEND_TIME_AND_SUCCESS_RATIO = 601
        const val TECH_TYPE_MEMORY_LEVEL_COST = 602

        const val StartMonitor = 100
        const val MonitorResult = 101
        const val StartUpload = 300
        const val UploadEnd = 301

        const val StartAnalysis = 200
        const val AnalysisResult = 201

        const val DalvikAnalysis = 210
        const val DalvikAnalysisResult = 211
        const val StartDump = 212
        const val DumpResult = 213
        const val HprofResult = 215

        const val FdAnalysis = 220
        const val FdAnalysisResult = 221

        const val ThreadAnalysis = 230
        const val ThreadAnalysisResult = 231

        const val KeyLeak = 500
    }

    enum class Error(val value: Int, val msg: String) {
        /**
         * Each error is a numeric code and a readable message; codes are grouped by stage,
         * 10xx for so loading, 12xx for dump and analysis, 13xx for upload.
         */
        SUCCESS(0, "success"),
        SO_FAIL(1001, "load so failed"),
        DUMP_FAIL(1201, "dump failed"),
        ANALYST_FAIL(1202, "analyst failed"),
        DISABLE(1203, "disable"),

        UploadException(1301, "occur java exception when upload file to server")
    }

    object App {
        /**
         * Stays null until some caller assigns it, so readers must handle null.
         */
        var application: Application? = null
    }
}
