/*
 * Holds total, CPU and GPU scores; serialized names fix the cached JSON keys.
 */
package com.lordaren.fireeye.skyladder.score

import com.google.gson.annotations.SerializedName

data class ScoreInfo(
    @SerializedName("score") val score: Float,
    @SerializedName("cpuScore") val cpuScore: Float,
    @SerializedName("gpuScore") val gpuScore: Float
)
