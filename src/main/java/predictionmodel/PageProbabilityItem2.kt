package predictionmodel

import com.zaltatro.android.app.prediction.mode.IPredictionData

/**
 * A clickable view of a page, by its path code and its row in a list: its default click share in
 * percent (score) and the adjusted share (weight) that ProbabilityCalculator writes back.
 */
class PageProbabilityItem2(
    val pathCode: Int,
    val viewIndex: Int,
    override val score: Float,
    override val timestamp: Long
) : IPredictionData {
    /**
     * Starts equal to score, so probability is the default share until ProbabilityCalculator
     * writes weight.
     */
    override var weight: Float = score

    val probability: Float
        get() = weight

    override val key: String
        get() = "${pathCode}_$viewIndex"

    override fun isSameAs(other: IPredictionData): Boolean {
        return other is PageProbabilityItem2 && other.pathCode == pathCode && other.viewIndex == viewIndex
    }
}
