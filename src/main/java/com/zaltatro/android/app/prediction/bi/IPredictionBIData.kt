package com.zaltatro.android.app.prediction.bi

/**
 * One predicted item as reported: its key and its weight.
 */
interface IPredictionBIData {
    /**
     * What the key names and the weight's range are up to each implementer.
     */
    fun getDataKey(): String

    fun getWeight(): Float
}
