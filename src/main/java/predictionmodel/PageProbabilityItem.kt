package predictionmodel

import com.zaltatro.android.app.prediction.mode.IPredictionData

/**
 * A page reached from the current one: its default share in percent (score) and the adjusted share
 * (weight) that ProbabilityCalculator writes back, which is the probability predictions use.
 */
class PageProbabilityItem(
    val targetPageId: Int,
    override val score: Float,
    val extra: Any?,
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
        get() = targetPageId.toString()

    override fun isSameAs(other: IPredictionData): Boolean {
        // The same target page means the same item, whatever its score, timestamp or extra.
        return other is PageProbabilityItem && other.targetPageId == targetPageId
    }
}
