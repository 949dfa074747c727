/*
 * Base for the detector configuration. Each subclass parses its own input type T in
 * updateConfigInner and writes the protected fields. updateConfig then turns those fields into an
 * FDHackerConfig, which callers read through config. The method and stack values are exposed
 * through their own getters and are not passed to the builder. The synchronized getters and clean
 * use the object's monitor.
 */
package com.lordaren.fireeye.fd.config

import android.app.Activity
import com.lordaren.fd_core.FDHackerConfig
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import java.io.File

abstract class IFDConfig<T>(private val pageNameCallback: ((Activity) -> String?)? = null) {

    companion object {
        private const val TAG = "IFDConfig"
        const val KEY_METHOD = "m"
        const val KEY_STACK = "s"
        const val KEY_DEBUG = "d"
        const val KEY_HACK_MODE = "h_m"
        const val KEY_STACK_SIZE = "s_size"
        const val KEY_STACK_SOLUTION = "s_solu"
        const val KEY_IGNORE_THREAD = "i_arr"
        const val KEY_IGNORE_FILE = "i_file"
        const val KEY_FD_CHECK_TIME_CONSTRAINT = "f_c_t"
        const val KEY_POTENTIAL_LEAK_TRACE_TIME_CONSTRAINT = "p_l_c"
        const val KEY_ENABLE_DUMP = "dump"
        const val KEY_TIME_FACTOR = "tf"
        const val KEY_ENABLE_SAMPLE_RATIO = "enable_s_r"

    }

    /**
     * Stays null until the first successful updateConfig, and clean sets it back to null.
     */
    private var fdHackerConfig: FDHackerConfig? = null
    protected var enableDump: Boolean = false

    /**
     * Copies the current field values into FDHackerConfig.Builder. A dump path and a page-name
     * callback are added only when they are available.
     */
    private fun genHackConfig(): FDHackerConfig {

        val hackerConfigBuilder = FDHackerConfig.Builder
            .setDebug(debug)
            .setStackSolution(stackSolution)
            .setStackSize(stackSize)
            .setHackMode(hackMode)
            .setFDCheckTimeConstraint(fdCheckTimeConstraint)
            .setPotentialLeakTraceTimeConstraint(potentialLeakTraceTimeConstraint)
            .setIgnoredThread(ignoredThread)
            .setIgnoredFileName(ignoredFile)
            .setTimeFactor(timeFactor)

        // The dump path is set only when dumping is enabled and the application and its cache
        // directory are non-null. The path is the cache directory plus "fd_dump".
        if (enableDump) {
            Global.app?.cacheDir?.let {
                val fdDumpFile = File(it, "fd_dump").absolutePath
                hackerConfigBuilder.setDumpFilePath(fdDumpFile)
            }
        }

        pageNameCallback?.let { hackerConfigBuilder.setPageNameCallback(it) }

        return hackerConfigBuilder.build()
    }

    /**
     * Restores the same defaults as the field initialisers and drops the built config. It does not
     * rebuild the config, so config returns null until the next successful updateConfig.
     */
    @Synchronized
    fun clean() {
        fdHackerConfig = null
        debug = true
        method = 0x00L
        stack = 0x00L
        hackMode = 0x05L
        stackSize = 16
        stackSolution = 2L
        ignoredThread = emptyArray()
        ignoredFile = emptyArray()
        fdCheckTimeConstraint = 5
        potentialLeakTraceTimeConstraint = 10
        enableDump = false
        timeFactor = 1000
    }

    @get:Synchronized
    val config: FDHackerConfig?
        get() {
            return fdHackerConfig
        }
    protected var debug: Boolean = true

    protected var method = 0x00L

    protected var stack = 0x00L

    @get:Synchronized
    val hackerMethod: Long
        get() = method

    @get:Synchronized
    val hackerStack: Long
        get() = stack

    protected var hackMode: Long = 0x05L
    protected var stackSize: Int = 16
    protected var stackSolution = 2L
    protected var ignoredThread = emptyArray<String>()
    protected var ignoredFile: Array<String> = emptyArray<String>()
    protected var fdCheckTimeConstraint: Int = 5
    protected var potentialLeakTraceTimeConstraint: Int = 10
    protected var timeFactor: Int = 1000


    abstract fun updateConfigInner(config: T?): Boolean
    /**
     * Template step: the subclass parse runs first. A false result leaves the previously built
     * config in place.
     */
    fun updateConfig(config: T?): Boolean {
        if (!updateConfigInner(config)) {
            FireEyeLog.e(TAG, "updateConfig failed, updateConfigInner return false")
            return false
        }

        // The config is built only from fields that updateConfigInner has just accepted.
        fdHackerConfig = genHackConfig()
        return true
    }
}
