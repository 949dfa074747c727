package abtest

object FeatureToggle {
    private fun performCheck() {
        // No checks are performed.
    }

    /**
     * Always returns true; performCheck has no effect.
     */
    fun isAllowed(): Boolean {
        performCheck()
        return true
    }
}
