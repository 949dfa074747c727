/*
 * Enumerates action button styles, each carrying its lowercase wire string value.
 */
package messagecenter

enum class ActionStyle(val value: String) {
    PRIMARY("primary"),
    INLINE("inline"),
}
