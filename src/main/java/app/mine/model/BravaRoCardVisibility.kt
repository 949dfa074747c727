package app.mine.model

/**
 * Dismissal is keyed by a local date string, not by a timestamp.
 */
data class BravaRoCardVisibility(
    val eligible: Boolean,
    val dismissedForLocalDate: String?,
) {
    /** Eligible, and not dismissed on today's local date. */
    fun isEligible(): Boolean = eligible &&
        dismissedForLocalDate != java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
}
