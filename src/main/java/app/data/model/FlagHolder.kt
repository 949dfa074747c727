package app.data.model

/**
 * Holds a boolean fixed at construction, exposed read-only as enabled.
 */
class FlagHolder(enable: Boolean) {
    val enabled = enable
}
