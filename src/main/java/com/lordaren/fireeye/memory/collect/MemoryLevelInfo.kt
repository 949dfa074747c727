/*
 * Holds running maximums of one set of memory and resource samples, serialized by Gson under the
 * short names in @SerializedName. MemoryInfoCollect keeps one instance per scope and raises it
 * through updateMax.
 */
package com.lordaren.fireeye.memory.collect

import com.google.gson.annotations.SerializedName

class MemoryLevelInfo {
    @SerializedName("pss")
    var maxPSS: Int = 0
    @SerializedName("vss")
    var maxVSS: Int = 0
    @SerializedName("dalvik")
    var maxDalvik: Int = 0
    @SerializedName("native")
    var maxNative: Int = 0
    @SerializedName("threadCount")
    var maxThreadCount: Int = 0
    @SerializedName("fdCount")
    var maxFdCount: Int = 0

    override fun toString(): String {
        return "maxPSS:$maxPSS, maxVSS:$maxVSS, maxDalvik:$maxDalvik, maxNative:$maxNative, maxThreadCount:$maxThreadCount, maxFdCount:$maxFdCount"
    }

    /**
     * Raises each field independently and returns true if any of them rose. Equal values do not
     * count. Since fields start at 0, the first sample with any positive value returns true.
     */
    fun updateMax(pss: Int, vss: Int, dalvik: Int, native: Int, threadCount: Int, fdCount: Int): Boolean {
        var isMax = false
        if (pss > maxPSS) {
            maxPSS = pss
            isMax = true
        }
        if (vss > maxVSS) {
            maxVSS = vss
            isMax = true
        }
        if (dalvik > maxDalvik) {
            maxDalvik = dalvik
            isMax = true
        }
        if (native > maxNative) {
            maxNative = native
            isMax = true
        }
        if (threadCount > maxThreadCount) {
            maxThreadCount = threadCount
            isMax = true
        }
        if (fdCount > maxFdCount) {
            maxFdCount = fdCount
            isMax = true
        }
        return isMax
    }
}
