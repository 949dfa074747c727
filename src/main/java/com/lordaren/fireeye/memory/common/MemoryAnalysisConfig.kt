package com.lordaren.fireeye.memory.common

import com.google.gson.annotations.SerializedName

/** The remote switches of the analyses a dangerous reading starts (analysis_config). */
class MemoryAnalysisConfig {
    /**
     * Each switch stays on unless the remote JSON sets it false: with a no-argument constructor,
     * Gson keeps the initializer's value for an absent key.
     */
    @SerializedName("dalvik")
    var enableDalvik: Boolean = true

    @SerializedName("fd")
    var enableFd: Boolean = true

    @SerializedName("thread")
    var enableThread: Boolean = true

    @SerializedName("vss")
    var enableVss: Boolean = true

    @SerializedName("native")
    var enableNative: Boolean = true

    @SerializedName("pss")
    var enablePss: Boolean = true

    @SerializedName("hprof_analysis_ratio")
    var hprofAnalysisRatio: Double = 0.0

    @SerializedName("remove_hprof")
    var removeHprof: Boolean = false
}
