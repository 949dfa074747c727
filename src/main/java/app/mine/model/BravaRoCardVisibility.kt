package app.mine.model

/**
 * Dismissal is keyed by a local date string, not by a timestamp.
 */
data class BravaRoCardVisibility(
    val eligible: Boolean,
    val dismissedForLocalDate: String?,
)
