package com.zaltatro.android.app.prediction.mode

interface IPredictionData {
    val key: String
    val weight: Float
    /**
     * Only score is mutable; key, weight and timestamp stay fixed after creation.
     */
    var score: Float
    val timestamp: Long

    fun isSame(other: IPredictionData): Boolean
}
