package app.jalderel.common

/**
 * Number formatting with 万 (10,000) and 亿 (100,000,000) scale for numbers >= 10,000.
 */
object NumberFormatter {

    /**
     * Format count with 万/亿 scaling: 0→"0", 9999→"9999", 10000→"1.0万", 15555→"1.5万", 150000000→"1.5亿"
     */
    fun formatCount(count: Long): String = when {
        count < 10_000 -> count.toString()
        count < 100_000_000 -> {
            // Truncates, it does not round: 15555 → 1.5555 → 15 → "1.5万". Negative counts take the
            // first branch.
            val v = count / 10_000.0
            "${( v * 10 ).toLong() / 10.0}万"
        }
        else -> {
            val v = count / 100_000_000.0
            "${( v * 10 ).toLong() / 10.0}亿"
        }
    }

    /**
     * Format count with 万/亿 scaling (rounded) and a custom display for non-positive counts.
     */
    fun formatCountOr(count: Long, zeroDisplay: String?): String = when {
        // Zero and negatives show zeroDisplay, or "0" when it is null or empty.
        count <= 0 -> zeroDisplay?.takeIf { it.isNotEmpty() } ?: "0"
        count < 10_000 -> count.toString()
        count < 100_000_000 -> formatScaled(count, 10_000, "万")
        else -> formatScaled(count, 100_000_000, "亿")
    }

    /**
     * Same as [formatCount].
     */
    fun formatCompact(count: Long): String = formatCount(count)

    private fun formatScaled(count: Long, divisor: Long, unit: String): String {
        // Works in tenths using whole numbers: 15555 / 1000 = 15.
        val scaled = count / (divisor / 10)   /* one decimal place */
        // Rounds half up on the remainder: 555 ≥ 500, so 16 becomes "1.6万". Unlike formatCount,
        // which truncates.
        val rounded = (scaled + if (count % (divisor / 10) >= (divisor / 10) / 2) 1 else 0)
        return "${rounded / 10}.${rounded % 10}$unit"
    }
}
