/*
 * Fills the inherited IFDConfig fields from an org.json object so that IFDConfig.updateConfig can
 * build the hacker config. A sampling check comes first and can skip the update. After that, every
 * key other than the sample ratio is required.
 */
package com.lordaren.fireeye.fd.config

import android.app.Activity
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.util.Utils
import org.json.JSONArray
import org.json.JSONObject

class FDFireeyeConfig(pageNameCallback: ((Activity) -> String?)? = null) :
    IFDConfig<JSONObject?>(pageNameCallback) {
    companion object {
        private const val TAG = "FDFireeyeConfig"
    }

    /**
     * Splits on commas and trims each part, so "a, b" gives ["a", "b"]. An empty string gives an
     * empty array rather than an array holding one empty string.
     */
    private fun String.toArray(): Array<String> {
        if (length == 0) return emptyArray()
        return split(",").map { it.trim() }.toTypedArray()
    }

    /**
     * A missing or mistyped key makes its get call throw, so false is returned. Fields assigned
     * before that key keep their new values. The false return stops updateConfig from rebuilding
     * the hacker config.
     */
    @Synchronized
    override fun updateConfigInner(config: JSONObject?): Boolean {
        if (config == null) {
            FireEyeLog.e(TAG, "updateConfigInner failed, config == null")
            return false
        }

        try {
            // An absent ratio counts as 0.0. If Utils.sampleRatio rejects the ratio, the update
            // ends before any field is written.
            if (!Utils.sampleRatio(config.optDouble(KEY_ENABLE_SAMPLE_RATIO, 0.00))) {
                FireEyeLog.i(TAG, "parse result, not enable start plugin.")
                return false
            }
            debug = config.getBoolean(KEY_DEBUG)
            method = config.getLong(KEY_METHOD)
            stack = config.getLong(KEY_STACK)
            hackMode = config.getLong(KEY_HACK_MODE)
            stackSize = config.getInt(KEY_STACK_SIZE)
            stackSolution = config.getLong(KEY_STACK_SOLUTION)
            config.getString(KEY_IGNORE_THREAD).let { ignoredThread = it.toArray() }
            config.getString(KEY_IGNORE_FILE).let { ignoredFile = it.toArray() }
            fdCheckTimeConstraint = config.getInt(KEY_FD_CHECK_TIME_CONSTRAINT)
            potentialLeakTraceTimeConstraint =
                config.getInt(KEY_POTENTIAL_LEAK_TRACE_TIME_CONSTRAINT)
            enableDump = config.getBoolean(KEY_ENABLE_DUMP)
            timeFactor = config.getInt(KEY_TIME_FACTOR)
        } catch (e: Exception) {
            FireEyeLog.e(TAG, "updateConfigInner failed, e=$e")
            return false
        }
        return true
    }

    private fun JSONArray.toArray(): Array<String> {
        return ArrayList<String>().apply {
            val size = length()
            for (i in 0 until size) {
                add(optString(i))
            }
        }.toTypedArray()
    }
}
