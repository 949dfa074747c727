package com.zaltatro.android.app.prediction.mode

interface IPredictionData {
    val key: String
    /**
     * Only weight, the adjusted share, is mutable; key, score (the default share) and timestamp
     * stay fixed after creation.
     */
    var weight: Float
    val score: Float
    val timestamp: Long

    fun isSameAs(other: IPredictionData): Boolean
}
