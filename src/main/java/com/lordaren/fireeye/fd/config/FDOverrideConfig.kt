/*
 * Fills the inherited IFDConfig fields from a JSON string, using Gson to map it onto
 * FDParseResult. Unlike the org.json variant, keys may be left out: an absent key keeps the
 * default set in FDParseResult, so a partial string still yields a full set of values. After a
 * successful parse, the same sampling check runs before the values are copied into the base class.
 * The base class then builds the hacker config from them.
 */
package com.lordaren.fireeye.fd.config

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.util.Utils

class FDOverrideConfig(pageNameCallback: ((Activity) -> String?)? = null) :
    IFDConfig<String?>(pageNameCallback) {

    /**
     * Gson target whose property names come from the short keys in IFDConfig. The class has only
     * initialised properties and no constructor parameters, so Gson can call its no-argument
     * constructor and the initialisers act as defaults for missing keys.
     */
    class FDParseResult {
        /**
         * This default of 1.0 applies when the key is absent. The org.json variant uses 0.0 in
         * that case.
         */
        @SerializedName(KEY_ENABLE_SAMPLE_RATIO)
        var enableSampleRatio: Double = 1.00

        @SerializedName(KEY_DEBUG)
        var debug: Boolean = true

        @SerializedName(KEY_METHOD)
        var method: Long = 0xFFFFFFFF

        @SerializedName(KEY_STACK)
        var stack: Long = 0xFFFFFFFF

        @SerializedName(KEY_HACK_MODE)
        var hackMode: Long = 0x05

        @SerializedName(KEY_STACK_SIZE)
        var stackSize: Int = 16

        @SerializedName(KEY_STACK_SOLUTION)
        var stackSolution: Long = 1

        /**
         * The ignore lists here are read as JSON string arrays. The org.json variant reads them as
         * comma-separated strings.
         */
        @SerializedName(KEY_IGNORE_THREAD)
        var ignoredThread = emptyArray<String>()

        @SerializedName(KEY_IGNORE_FILE)
        var ignoredFile: Array<String> = emptyArray<String>()

        @SerializedName(KEY_FD_CHECK_TIME_CONSTRAINT)
        var fdCheckTimeConstraint: Int = 5

        @SerializedName(KEY_POTENTIAL_LEAK_TRACE_TIME_CONSTRAINT)
        var potentialLeakTraceTimeConstraint: Int = 10

        @SerializedName(KEY_TIME_FACTOR)
        var timeFactor: Int = 1000

        @SerializedName(KEY_ENABLE_DUMP)
        var enableDump: Boolean = false

        /**
         * Used for logging. The sample ratio and the debug flag are not included.
         */
        override fun toString(): String {
            return "FDParseResult(" +
                    "method=$method, " +
                    "stack=$stack, " +
                    "hackMode=$hackMode, " +
                    "stackSize=$stackSize, " +
                    "stackSolution=$stackSolution, " +
                    "fdCheckTimeConstraint=$fdCheckTimeConstraint, " +
                    "potentialLeakTraceTimeConstraint=$potentialLeakTraceTimeConstraint, " +
                    "enableDump=$enableDump, " +
                    "timeFactor=$timeFactor, " +
                    "ignoredThread=${ignoredThread.contentToString()}, " +
                    "ignoredFile=${ignoredFile.contentToString()}" +
                    ")"
        }
    }

    private val TAG = "FDOnlineConfig"
    /**
     * One Gson instance is kept per config object and reused for every update.
     */
    private val fdGson = Gson()

    override fun updateConfigInner(config: String?): Boolean {
        // parse config
        if (config == null) return false
        // Any parse error, including malformed JSON, returns false before any field changes.
        val parseResult = try {
            fdGson.fromJson(config, FDParseResult::class.java)
        } catch (e: Throwable) {
            FireEyeLog.i(TAG, "updateConfigInner failed, bad config json format. $e")
            return false
        }

        //simple sample
        try {
            // The fields are copied only after the sample ratio passes.
            if (!Utils.sampleRatio(parseResult.enableSampleRatio)) {
                FireEyeLog.i(TAG, "parse result, not enable start plugin.")
                return false
            }

            debug = parseResult.debug
            method = parseResult.method
            stack = parseResult.stack
            hackMode = parseResult.hackMode
            stackSize = parseResult.stackSize
            stackSolution = parseResult.stackSolution

            ignoredThread = parseResult.ignoredThread
            ignoredFile = parseResult.ignoredFile

            fdCheckTimeConstraint = parseResult.fdCheckTimeConstraint
            potentialLeakTraceTimeConstraint = parseResult.potentialLeakTraceTimeConstraint
            enableDump = parseResult.enableDump
            timeFactor = parseResult.timeFactor
        } catch (e: Exception) {
            FireEyeLog.e(TAG, "updateConfigInner failed, e=$e")
            return false
        }
        return true
    }

}
