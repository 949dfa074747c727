/*
 * Holds aggregated frame statistics for one scene as three primitive arrays plus scalar averages
 * and durations. A data class compares array properties by reference, so equals and hashCode are
 * written by hand to compare array contents instead. Because the three duration fields have
 * defaults but avgFps comes after them, callers that skip those defaults must pass avgFps by name.
 */
package com.lordaren.fireeye.trace.meta

data class FrameResultMeta(
    val sceneName: String?,
    val avgDurations: LongArray,
    val dropLevel: IntArray,
    val dropSum: IntArray,
    val avgDroppedFrame: Float,
    val avgRefreshRate: Float,
    val totalDuration: Long = 0L,
    val suspendDuration: Long = 0L,
    val usageDuration: Long = 0L,
    val avgFps: Float
) {
    /**
     * Two instances built from separate arrays that hold the same numbers are equal, because
     * contentEquals compares element by element.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check lets an instance equal itself even when a Float field is NaN, which
        // the != comparisons below would otherwise reject.
        if (this === other) return true
        // Comparing javaClass rejects null and any subclass, so equality stays symmetric.
        if (javaClass != other?.javaClass) return false

        other as FrameResultMeta

        if (sceneName != other.sceneName) return false
        if (!avgDurations.contentEquals(other.avgDurations)) return false
        if (!dropLevel.contentEquals(other.dropLevel)) return false
        if (!dropSum.contentEquals(other.dropSum)) return false
        if (avgDroppedFrame != other.avgDroppedFrame) return false
        if (avgRefreshRate != other.avgRefreshRate) return false
        if (totalDuration != other.totalDuration) return false
        if (suspendDuration != other.suspendDuration) return false
        if (usageDuration != other.usageDuration) return false
        return avgFps == other.avgFps
    }

    /**
     * Each field is folded in with the usual multiplier of 31, and arrays use contentHashCode so
     * that equal instances hash alike; a null sceneName contributes 0.
     */
    override fun hashCode(): Int {
        var result = sceneName?.hashCode() ?: 0
        result = 31 * result + avgDurations.contentHashCode()
        result = 31 * result + dropLevel.contentHashCode()
        result = 31 * result + dropSum.contentHashCode()
        result = 31 * result + avgDroppedFrame.hashCode()
        result = 31 * result + avgRefreshRate.hashCode()
        result = 31 * result + totalDuration.hashCode()
        result = 31 * result + suspendDuration.hashCode()
        result = 31 * result + usageDuration.hashCode()
        result = 31 * result + avgFps.hashCode()
        return result
    }
}
