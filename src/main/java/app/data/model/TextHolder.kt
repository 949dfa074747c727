package app.data.model

/**
 * Holds a read-only text that is initialised to null and never set.
 */
class TextHolder {
    val text: String? = null
}
